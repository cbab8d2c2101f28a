package uistate

/** A screen that shows the state its presenter sends, each command on the main thread. */
interface UiStateFlow
