// Stands for coil.request.ImageRequest (R8-renamed h7.g_2), holding the real request; a_2 is its Builder
// (b = data, e = width, d = height, a = build).
package h7

import android.content.Context
import coil.request.ImageRequest

class g_2(val request: ImageRequest) {
    class a_2(private val context: Context) {
        private var data: Any? = null
        private var width = 0
        private var height = 0

        fun b(data: Any?) = apply { this.data = data }
        fun e(width: Int) = apply { this.width = width }
        fun d(height: Int) = apply { this.height = height }
        fun a() = g_2(ImageRequest.Builder(context).data(data).apply { if (width > 0 && height > 0) size(width, height) }.build())
    }
}
