package app.summary

/** The summarizer's LLM client is the summary factory. */
typealias PinchToSummarizeLLMService = WebpageSummaryFactory
