/*
 * Stand-in for ML Kit's model download conditions (com.google.mlkit.common.model), part of the
 * ML Kit translate stand-in in MlKitTranslate.kt: only what HtmlTranslator calls.
 */
package com.google.mlkit.common.model

class DownloadConditions private constructor() {
    class Builder {
        fun build() = DownloadConditions()
    }
}
