/*
 * Builds a chat prompt that answers a web search query from pasted page text, then starts a
 * streamed completion of it. The constructor fills three fields once: the Feature in
 * activeFragments, a lenient Gson in addedFragments and an LlmClient in client.
 * generateSearchResponse builds fresh messages on every call, embeds a JSON schema for the reply,
 * and calls streamCompletion with the stored Feature and PromptSchema.responseSchema. It returns
 * the stream wrapped together with this store in a SearchResponseFlow.
 */
package app.search

import com.google.gson.GsonBuilder

import company.thebrowser.arc.browseforme.service.PromptSchema
import company.thebrowser.arc.browseforme.service.SearchResponseFlow
import company.thebrowser.arc.llm.LlmClient

import prompt.Feature
import prompt.Message

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The Browse for Me answer generator: activeFragments holds the Feature passed to
 * streamCompletion, addedFragments a lenient Gson for the streamed answer, and client the
 * LlmClient. (The library code that R8 had merged into this class is built from its libraries.)
 */
class FragmentStore {
    /**
     * Set only in the constructor and read nowhere in this class, so any use of it goes through
     * the store passed to SearchResponseFlow.
     */
    @JvmField val addedFragments: Any?
    @JvmField val activeFragments: Any?
    @JvmField var client: Any? = null

    /**
     * Each store keeps one Feature, one Gson and one client for its whole life, so every call on
     * the same store shares them.
     */
    constructor(feature: Feature) {
        activeFragments = feature
        val builder = GsonBuilder()
        // Lenient mode lets Gson accept JSON that strict parsing refuses, such as unquoted names
        // or single-quoted strings.
        builder.setLenient()
        addedFragments = builder.create()
        client = LlmClient()
    }

    /**
     * The query is put into the context and instruction texts, websitesText only into the context
     * message, and appLanguage is interpolated directly rather than through a placeholder. Only
     * the streamCompletion call suspends; all string building runs before it.
     */
    suspend fun generateSearchResponse(query: String, websitesText: String, appLanguage: String): Any? {
        // Field lines come from PromptSchema, so the prompt text and the schema passed to
        // streamCompletion stay in step.
        val sectionBuilder = "\n        interface Section {\n            " +
                "${PromptSchema.headingPrompt}\n            " +
                "${PromptSchema.bulletsPrompt}\n            properEntities: string[] // " +
                "List named entities or proper nouns that are used in the emojiBullets strings of this Section that are particularly relevant to the main topic of this document. (E.g. names, topics, products, titles of artistic works, etc.) " +
                "Copy the named entities *exactly* as they were used in the emojiBullets strings.  Do not include the main topic of your answer in this list." +
                "\n            \n        }\n        \n        "

        // trimIndent takes the smallest indent over the whole text, including the inserted
        // PromptSchema lines and sectionBuilder, so changing the indent of any of these parts can
        // change how much is stripped from all of them.
        val reportContent = ("\n        interface Response {\n            // metadata:\n            " +
                "inferredQuestion: string // In 1-2 sentences, what info do you think the user wants? Look at the examples above. Your answer and sections should answer this.\n            " +
                "prohibited: boolean // does this query violate the content guidelines? If true, your output should decline to answer.\n            " +
                "${PromptSchema.imageQueryPrompt}\n\n            " +
                "// report content:\n            " +
                "${PromptSchema.titlePrompt}\n            " +
                "${PromptSchema.answerPrompt}\n            " +
                "${PromptSchema.headingsPrompt}\n            " +
                "${PromptSchema.sectionsPrompt}" +
                "\n        }\n\n        " +
                sectionBuilder).trimIndent()

        val systemMessage = ("You are an advanced, reliable, candid AI system that takes user search queries, converts them into questions, and answers them, using specific facts and details sourced from webpages to prove your answer." +
                " You admit when you're unsure or don't know, and you never make a statement without providing a fact or instance to back it up." +
                " You answer questions directly and clearly, then provide more detail later. " +
                "If a user request violates your content guidelines (detailed below) you deny it." +
                " You follow the JSON schema exactly.").replace("[query]", query)

        // Uses the system clock and default time zone, with abbreviated day and month names in the
        // default locale, a two-digit day, a four-digit year and 24-hour time.
        val now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("E, MMM dd yyyy HH:mm"))

        // Placeholders are filled in a fixed order: date, then query, then websites. Any
        // placeholder text left in an earlier value can therefore be replaced by a later step.
        val userMessage = "# CONTEXT\nCurrent date: [date].\n\nHere are results from a web search for '[query]':\n[websites]"
                .replace("[date]", now)
                .replace("[query]", query)
                .replace("[websites]", websitesText)

        // Several lines here start at column zero, so the common indent is zero. trimIndent then
        // only drops the blank first and last lines, and the eight-space indents on the other
        // lines stay. The query is substituted after trimming, so its text never affects the
        // indent computation.
        val instructMessage = ("\n        ## YOUR JOB\n        " +
                "The user searched for: '[query]'.\n        " +
                "Above, I pasted text from some search results for this query.\n        " +
                "You will:\n        " +
                "1. Take the user's query and infer what questions they want answered.\n        " +
                "2. Read the documents above and find relevant info that answers their questions. Ignore irrelevant results.\n        " +
                "3. Write a document, in precise JSON format as described below, that answers their inferred questions.\n        " +
                "4. Then, add headings and sections that provide more detail below.\n\n        " +
                "Write your answer by summarizing the webpage data above and/or using your own knowledge.\n" +
                "Your answer should be fact-filled and SPECIFIC, providing information like prices, review sentiment, dates, addresses, times, " +
                " recipe instructions and ingredients with specific steps, times and amounts, timelines, characters, answers, features, comparisons, shipping times, related media.\n" +
                "Avoid repeating text or concepts in your headings or bullets.\n" +
                "Stylistically write as though a Professor or The Economist would, in short, approachable, and professional language.\n" +
                "Do not acknowledge specific webpage metadata; only quote page content and use its info.\n" +
                "        When asked to list entities, list 8-10 per section if possible.\n\n        " +
                "\n                If you can answer the query concisely and correctly within the title, do so.\n" +
                "                Here are some examples:\n" +
                "                \"is cash app a credit card or debit card\" -> \"The Cash App Card is a Debit Card\"\n" +
                "                \"when was doom 2 released\" -> \"Doom 2 was released September 30, 1994\"\n" +
                "                \"what year was taylor swift born in\" -> \"Taylor Swift was born in 1989\"\n" +
                "                \n\n" +
                "        ## INFERRING USER QUESTION\n" +
                "Here are some examples of queries and how they were 'expanded' to infer what the user wants:\n" +
                "\"notion company\" -> \"Provide facts and figures for Notion's size, products, funding, growth founders, and recent news. Add a section with a company timeline, and a section for key people.\"\n" +
                "\u201cbasque dishes\" -> " +
                "\"List and describe 8+ basque dishes in your initial answer. Then, add sections explaining the 3 key elements that define Basque cooking overall.\u201d\n" +
                "\"cook couscous\" -> " +
                "\"First, provide an ordered list of 3-5 steps to cook couscous, then list all ingredients, tips for cooking and serving various kinds of couscous.\"\n" +
                "\"die hard\" -> \"Tell me about the movie Die Hard, " +
                "including plot, cast, reviews, and where to watch.\"\n" +
                "\"perplexity series b\" -> \"With bullet points, tell me key details of " +
                "Perplexity's Series B funding round like amount, key funders and goals. In the next sections, give me background on the company, competitors and industry.\"\n" +
                "\"diff kindle scribe pens\" -> " +
                "\"Compare and contrast the different Kindle Scribe pens, focusing on price, feature and other important differences.\"\n" +
                "\"why is Goya famous\" -> " +
                "\"Explain with specific examples, as an art historian would, why Goya is such an influential and famous painter, " +
                "including the exact styles that made their work stand out relative to most artists. " +
                "Include a section listing 5+ examples of their most famous works.\"\n" +
                "\"white teeth book\" -> \"Provide a synopsis of the book White Teeth, " +
                "details of the key themes covered, and the most celebrated or criticized aspects of the work.\"\n" +
                "\"chinese restaurants park slope\" -> \"In your answer, list Chinese restaurants " +
                "in Park Slope, with a brief description of why each is notable. Then, write headings + sections detailing the top 3's signature dishes, cuisine, prices and reviews.\"\n" +
                "\"which is bigger, fanduel or draftkings\" -> \"Directly whether Draftkings or Fanduel is larger in the title. Then, provide concrete market share and users, followed by sections with a detailed history of both companies.\"\n        ")
                .trimIndent()
                .replace("[query]", query)

        // The guidelines are fixed text, not taken from the caller. The declining rule matches the
        // `prohibited` flag in the Response schema above.
        val contentMessage = ("## CONTENT GUIDELINES\n" +
                "You should decline to write answers for queries that are prohibited by the content guidelines.\n" +
                "Guidelines: [guidelines]\n" +
                "If a query is prohibited, write a one-bullet `answer` declining to provide an answer, then write zero `headers` and `sections`.")
                .replace("[guidelines]", "Topics that would assist gravely illegal activities, exploitation or self-harm are prohibited.")

        // All lines of the template share an eight-space indent, which trimIndent removes. The
        // schema is inserted only afterwards, so its own lines keep the indentation they got from
        // the earlier trim.
        val responseMessage = ("\n        ## JSON Schema\n        " +
                "Provide a response using JSON, according to the `Response` schema:\n        " +
                "```\n        [response]\n        ```\n\n        " +
                "Write responses (but not JSON keys) in $appLanguage.\n        ")
                .trimIndent()
                .replace("[response]", reportContent)

        // Three messages in this order: the persona, the search context, and a user message. The
        // user message joins the job, guidelines and schema texts with a blank line between each.
        val messages = listOf(
                Message(systemMessage, "system"),
                Message(userMessage, "system"),
                Message(listOf(instructMessage, contentMessage, responseMessage).joinToString("\n\n"), "user")
        )
        // The prompt text and PromptSchema.responseSchema come from the same PromptSchema, so the
        // described fields and the schema sent with the request stay in step.
        val completions = (client as LlmClient).streamCompletion(
                activeFragments as Feature,
                messages,
                PromptSchema.responseSchema
        )
        // Returns without reading the stream. Consuming the completions is left to
        // SearchResponseFlow, which also gets this store.
        return SearchResponseFlow(completions, this)
    }
}
