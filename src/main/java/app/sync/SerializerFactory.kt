package app.sync

import app.analytics.AvoAnalytics

/** Makes the serializers of the sync, tracking their failures. */
class SerializerFactory(private val analytics: AvoAnalytics)
