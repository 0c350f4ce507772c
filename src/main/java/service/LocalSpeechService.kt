package service

import app.service.SpeechDefaults

/** The speech service the composables use (SpeechDefaults.local). */
val LocalSpeechService = SpeechDefaults.local
