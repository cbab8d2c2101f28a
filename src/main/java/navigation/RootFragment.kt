/*
 * Lets navigation code use the host editor's root holder as RootFragment.
 */
package navigation

typealias RootFragment = hosteditor.RootFragmentHolder
