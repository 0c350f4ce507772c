/*
 * Turns a page's title and text into a streamed summary from a language model. summarize counts
 * the content's tokens with the model's tokenizer and shortens the text when it exceeds the
 * budget. It then sends three messages through LLMService.chat with a JSON-object option: a role
 * prompt, the page text wrapped in tags, and instructions that ask for JSON in a given Response
 * schema. The chat result is wrapped in a ResponseFlow together with this factory, and request
 * only casts that result.
 */
package app.summary

import app.summarize2.ResponseFlow
import chat.ChatConfig
import chat.ChatMessage
import chat.ChatOptions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import company.thebrowser.arc.llm.LLMService
import kotlinx.coroutines.flow.Flow
import response.SummaryResponse
import kotlin.math.ceil

/**
 * The fields are typed Any and cast where they are used; the no-argument constructor supplies a
 * lenient Gson and an LLMService.
 */
class WebpageSummaryFactory {
    // Each constructor fills these fields with its own kind of objects.
    @JvmField
    val gson: Any

    /**
     * Must hold an LLMService, because summarize casts it without a check and any other object
     * makes the call throw ClassCastException.
     */
    @JvmField
    val llmClient: Any

    constructor() {
        val builder = GsonBuilder()
        // Lenient mode lets Gson accept some malformed JSON, such as unquoted names or
        // single-quoted strings.
        builder.setLenient()
        gson = builder.create()
        llmClient = LLMService()
    }

    /**
     * Throws ClassCastException if gson holds anything other than a Gson.
     */
    val lenientGson: Gson
        get() = gson as Gson

    /** The summary of a page's Markdown, as a flow of responses that grow while they stream. */
    @Suppress("UNCHECKED_CAST")
    suspend fun request(title: String?, markdown: String, language: String): Flow<SummaryResponse> =
        summarize(title, markdown, language) as Flow<SummaryResponse>

    /**
     * Declared as Any? but returns the ResponseFlow built at the end; request casts it, so that
     * class has to implement Flow or the cast in request throws.
     */
    suspend fun summarize(
        title: String?,
        content: String,
        responseLanguage: String
    ): Any? {
        val model = ChatConfig.P2S
        val systemMessage = ChatMessage(
            "As a concise and helpful summarizer, create a one-page summary containing the most important information from the webpage info provided below.",
            "system"
        )

        // The tokenizer for the model's encoding is built once, then counts the content's tokens.
        val registry = LLMService.encodingRegistry
        val modelType = model.model.tokenizer
        val encoding = registry.getEncodingForModel(modelType)
        // Counts tokens in the full, untruncated content, using the encoding of the same model
        // that chat is later called with.
        val contentTokens = encoding.encode(content).size()
        // Only 80% of the model's context budget goes to page content. A context of 4096 gives 3276.8.
        val tokenLimit = modelType.maxContextLength * 0.8f
        val tokenCount = contentTokens.toFloat()

        // When the content has more tokens than the limit, truncate it proportionally.
        val truncatedContent = if (tokenCount > tokenLimit) {
            // Cuts by character count, assuming tokens are spread evenly. For example, 10000
            // characters, 8000 tokens and a limit of 3276.8 give a ratio of 0.4096. The ceiling is
            // 4096, so 4095 characters are kept plus the ellipsis, 4096 characters in all. Because
            // the cut counts characters, the shortened text only roughly fits the token limit.
            content.take(ceil(content.length * (tokenLimit / tokenCount)).toInt() - 1) + "\u2026"
        } else {
            // Content at or below the limit is sent unchanged, since the test is strict. This
            // includes empty content, which has zero tokens.
            content
        }

        // The page text goes in a second system message, and the instructions go in the user
        // message that follows it. ChatOptions asks for a json_object response so that the reply
        // can be parsed against the Response schema.
        val response = (llmClient as LLMService).chat(
            model,
            listOf(
                systemMessage,
                ChatMessage(buildList {
                    add("WEBPAGE INFO:")
                    // With a null title the title line is left out. A title is inserted as is,
                    // without escaping, so it may contain tag-like text.
                    title?.let { add("<title>$it</title>") }
                    // trimIndent measures the common indent across the page text as well. The tags
                    // lose their 12 leading spaces only if every non-blank text line is indented
                    // at least that much. For single-line text, all three lines start at column 0.
                    add(("\n            <webpage>\n            " + truncatedContent + "\n            </webpage>\n            ").trimIndent())
                }.joinToString("\n"), "system"),
                ChatMessage(buildList {
                    add("The reader opened a webpage that's too long for them to read right now.")
                    add("Above, I pasted text from this website.")
                    add("You will:")
                    add("1. Read the webpage info provided above.")
                    add("2. Write bullet points providing the most important information and details that they most likely want to now about right now.\nFor any given page, write at least three bullet points, but try to write more if you can.")
                    add("Write the summary from the point of view of the author of the webpage and capture the tone and perspective of the author.")
                    add("Your summary should be fact-filled and SPECIFIC, providing information like prices, review sentiment, dates, addresses, times, instructions, ingredients, top news stories, amounts, timelines, characters, answers, features, comparisons, shipping times.")
                    add("Admit when you're unsure or don't know how to summarize, and never make a statement without providing a fact or instance to back it up.")
                    add("Do NOT repeat text or concepts in your summary.")
                    add("If the webpage is for a recipe, first describe the style and type of dish this is and then provide exact steps for the preparation and cooking instructions. List all ingredients including exact measurements and amounts. Also note number of servings and cooking or preparation times.")
                    add("If the page is for a restaurant, write a brief description of why it is notable, write a list of what's on the menu and provide opening times, addresses, and contact details.")
                    add("Provide the summary only in JSON format, according to the `Response` schema below.")
                    add("```\ninterface Response {\n    blocked: boolean // Does this page ask the user to enable Javascript, sign in, or complete a security check before accessing the content?\n    headline: string // A headline capturing the main idea of the page.\n    details: Detail[] // Ideally 4-7, but no less than three key points, opinions, solutions, items, instructions, or insights. Don't summarize what's already covered by the webpage title.\n}\ninterface Detail {\n    icon: string // A string containing a single emoji, for example \"\ud83d\udcb8\" or \"1\ufe0f\u20e3\", which symbolizes this Detail\n    label: string // e.g. \"Price\", \"Category\", \"Story\", \"Solution 1\", \"Highlights\", \"Criticism\", \"Instructions\", \"Ingredients\", \"Available Sizes\", \"Menu\", \"Open times\"\n    info: string // A concise 1-2 sentence summary\n}\n```")
                    // Only the prose is in the requested language, so the JSON keys stay in
                    // English and still match the schema names.
                    add("Write the summary (but not JSON keys) in $responseLanguage.")
                }.joinToString("\n"), "user")
            ),
            ChatOptions("json_object", null)
        )

        // Passes this factory along with the raw chat response.
        return ResponseFlow(response, this)
    }
}
