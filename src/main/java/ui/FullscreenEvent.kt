package ui

/** Posted on the app's bus when a screen turns the terminal's fullscreen mode on or off. */
class FullscreenEvent(val isFullscreen: Boolean)
