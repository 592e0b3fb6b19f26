package unnamed

// Forgets the language again when its model could not be downloaded
suspend fun cleanupTranslation(language: String) {
            // An exception or a false result both count as failure.
            val outcome =
                    runCatching { SubtitleTranslator.downloadModel("en", language) as Boolean }
            if (outcome.getOrNull() != true) {
                SubtitleTranslator.pendingRequests.remove(language)
            }
        }
