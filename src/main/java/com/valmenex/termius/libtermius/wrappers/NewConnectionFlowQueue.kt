package com.valmenex.termius.libtermius.wrappers

/** Queue of new connection flows. */
object NewConnectionFlowQueue
