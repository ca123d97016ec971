/*
 * Annotation carrying one Int that stays readable through reflection at run time.
 */
package main.ClicFlyer.presentation

@Retention(AnnotationRetention.RUNTIME)
annotation class OnClick(val value: Int)
