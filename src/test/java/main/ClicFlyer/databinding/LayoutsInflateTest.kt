package main.ClicFlyer.databinding

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.lang.reflect.InvocationTargetException
import main.ClicFlyer.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Inflates every layout through its view-binding class (every layout has one), in the app theme.
 * A layout that fails there is tried again inside a started FragmentActivity, which layouts holding
 * fragments need (the app's own fragments that nav hosts start are left empty there). Lists every
 * layout that fails both ways.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LayoutsInflateTest {
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val themed = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        val bindings = bindingClasses()
        assertTrue("no binding classes found", bindings.isNotEmpty())
        val failures = bindings.mapNotNull { type ->
            val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                Boolean::class.javaPrimitiveType)
            val plain = attempt { inflate.invoke(null, themed, FrameLayout(themed.context), false) }
                ?: return@mapNotNull null
            val controller = Robolectric.buildActivity(FragmentActivity::class.java)
            controller.get().setTheme(R.style.AppTheme)
            val activity = controller.setup().get()
            // the screens that nav hosts start are the start test's to check: here they stay empty
            activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                override fun instantiate(loader: ClassLoader, name: String) =
                    if (name.startsWith("main.ClicFlyer.")) Fragment() else super.instantiate(loader, name)
            }
            val hosted = attempt {
                inflate.invoke(null, activity.layoutInflater, activity.findViewById(android.R.id.content), false)
            }
            controller.close()
            if (hosted == null) println("${type.simpleName} needed an activity: $plain")
            hosted?.let { "${type.simpleName}: $plain\n    in a FragmentActivity: $it" }
        }
        println("inflated ${bindings.size - failures.size} of ${bindings.size} layouts")
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    private fun bindingClasses(): List<Class<*>> {
        // the package's folders on the class path: the main classes' one holds the bindings
        val names = javaClass.classLoader!!.getResources("main/ClicFlyer/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
        return names.filter { it.endsWith("Binding.class") }.distinct().sorted()
            .map { Class.forName("main.ClicFlyer.databinding." + it.removeSuffix(".class")) }
    }

    private fun attempt(block: () -> Unit): String? = try {
        block()
        null
    } catch (e: Throwable) {
        generateSequence(if (e is InvocationTargetException) e.cause else e) { it.cause }
            .joinToString(" <- ") { "${it.javaClass.simpleName}: ${it.message}" }
    }
}
