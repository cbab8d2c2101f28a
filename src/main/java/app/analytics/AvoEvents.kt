package app.analytics

/** Values the analytics events carry. */
object AvoEvents {

    enum class ErrorType { SERIALIZATION_ERROR }
}
