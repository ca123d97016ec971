package main.ClicFlyer.presentation.util

import org.greenrobot.eventbus.EventBus

object EventBusManager {
    // common eventBus across all fragments
    val fragmentEventBus: EventBus = EventBus.builder().build()
}
