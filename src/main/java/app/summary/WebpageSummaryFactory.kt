package app.summary

import A5.p_2
import F3.c_2
import F3.l_2
import F3.m_2
import app.summarize2.ResponseFlow
import company.thebrowser.arc.llm.LLMService
import m8.q_2
import java.util.Objects
import kotlin.math.ceil

/**
 * The fields are typed Any and cast where they are used. summarize works only after the
 * no-argument constructor, which supplies an LLMService; createEncoder works only after the
 * three-argument one, which supplies a Set. Any other pairing throws ClassCastException.
 */
class WebpageSummaryFactory : C3.g_2 {
    // Each constructor fills these fields with its own kind of objects.
    @JvmField
    val gson: Any

    @JvmField
    val llmClient: Any

    @JvmField
    val modelConfig: Any

    constructor() {
        val builder = com.google.gson.d_2()
        builder.k = true
        gson = builder.a()
        llmClient = LLMService()
        modelConfig = D3.d_2()
    }

    constructor(supportedEncodings: Set<*>, context: c_2, delegate: m_2) {
        gson = supportedEncodings
        llmClient = context
        modelConfig = delegate
    }

    suspend fun summarize(
        title: String?,
        content: String,
        responseLanguage: String
    ): Any? {
        val model = a6.f_2.P2S
        val systemMessage = a6.b_2(
            "As a concise and helpful summarizer, create a one-page summary containing the most important information from the webpage info provided below.",
            "system"
        )

        // Register the tokenizer for the model's encoding if needed, then count the content's tokens.
        val registry = LLMService.encodingRegistry
        val modelType = model.b
        val encodingType = modelType.b
        val encodings = registry.a
        val encodingName = encodingType.a
        // computeIfAbsent builds each encoding only once per name. An ordinal above 4 throws
        // instead.
        when (encodingType.ordinal) {
            0 -> encodings.computeIfAbsent(encodingName, p_2(5))
            1 -> encodings.computeIfAbsent(encodingName, A5.l_2(8))
            2 -> encodings.computeIfAbsent(encodingName, A5.d_2(11))
            3 -> encodings.computeIfAbsent(encodingName, A5.e_2(8))
            4 -> encodings.computeIfAbsent(encodingName, A5.f_2(6))
            else -> throw IllegalStateException("Unknown encoding type " + encodingName)
        }
        // The lookup uses the same key as encodingName above, so the entry just ensured is the one
        // read.
        val encoding = encodings[modelType.b.a]
        // If the entry is missing, this throws NullPointerException with the message built by
        // G5.a_2.
        Objects.requireNonNull(encoding, G5.a_2(modelType))
        val contentTokens = (encoding as H5.a_2).a(content).b
        // Only 80% of the model's c budget goes to page content. A c of 4096 gives 3276.8.
        val tokenLimit = modelType.c * 0.8f
        val tokenCount = contentTokens.toFloat()

        // When the content has more tokens than the limit, truncate it proportionally.
        val truncatedContent = if (tokenCount > tokenLimit) {
            // Keeps the share of characters matching limit over count. For example, 10000
            // characters at 5000 tokens with limit 3276.8 gives ceil(6553.6) - 1 = 6553, then the
            // ellipsis is added. The ratio is by characters, so the token count is only
            // approximated.
            q_2.O0(ceil(content.length * (tokenLimit / tokenCount)).toInt() - 1, content) + "\u2026"
        } else {
            content
        }

        val response = (llmClient as LLMService).chat(
            model,
            listOf(
                systemMessage,
                a6.b_2(buildList {
                    add("WEBPAGE INFO:")
                    // When title is null, the title line is left out entirely.
                    title?.let { add("<title>$it</title>") }
                    // trimIndent removes the blank first and last lines. Content lines with no
                    // indent make the common indent zero, so nothing else is stripped.
                    add(("\n            <webpage>\n            " + truncatedContent + "\n            </webpage>\n            ").trimIndent())
                }.joinToString("\n"), "system"),
                a6.b_2(buildList {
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
                    // responseLanguage is inserted verbatim into the instruction.
                    add("Write the summary (but not JSON keys) in $responseLanguage.")
                }.joinToString("\n"), "user")
            ),
            a6.h_2("json_object", null)
        )

        // The response is wrapped together with this factory.
        return H6.v_2.j(ResponseFlow(response, this))
    }

    fun createEncoder(
        encoding: C3.b_2,
        transformer: C3.e_2
    ): l_2<*> {
        val supportedEncodings = gson as Set<*>
        // An unsupported encoding throws IllegalArgumentException whose message lists the
        // supported set.
        require(encoding in supportedEncodings) {
            String.format(
                "%s is not supported byt this factory. Supported encodings are: %s.",
                encoding, supportedEncodings
            )
        }
        return l_2<Any>(llmClient as c_2, encoding, transformer, modelConfig as m_2)
    }
}
