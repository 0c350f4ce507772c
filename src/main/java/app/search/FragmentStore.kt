package app.search

import android.database.Cursor
import android.util.Log

import androidx.work.impl.WorkDatabase_Impl

import callbacks.SuccessCallback

import com.launchdarkly.sdk.android.H_2
import com.launchdarkly.sdk.android.I_2

import company.thebrowser.arc.browseforme.service.SearchResponseFlow
import company.thebrowser.arc.browseforme.service.SearchResponseSchema
import company.thebrowser.arc.llm.LlmClient

import dao.DeleteStatement
import dao.InsertionAdapter
import dao.UpdateStatement

import flows.FlowWrappers

import fragment.Fragment
import fragment.FragmentManagerViewModel
import fragment.FragmentStateManager

import prompt.Feature
import prompt.Message

import runtime.EncodedPayload
import runtime.Event
import runtime.TransportContext

import transport.Encoding

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each constructor gives the three fields a different role, and each method casts them to the
 * types its role needs. Calling a method on an instance built by another constructor throws
 * ClassCastException.
 */
class FragmentStore : EventStore.Function<Cursor, Any?>, SuccessCallback<Void?> {
    @JvmField val addedFragments: Any?
    @JvmField val activeFragments: Any?
    @JvmField var client: Any? = null

    /**
     * Fragment-store role: addedFragments is the ordered added list, and activeFragments maps each
     * fragment's mWho to its state manager.
     */
    constructor() {
        addedFragments = ArrayList<Any?>()
        activeFragments = HashMap<Any?, Any?>()
    }

    /**
     * Search role: activeFragments holds the Feature passed to streamCompletion, and client holds
     * the LlmClient.
     */
    constructor(feature: Feature) {
        activeFragments = feature
        val builder = com.google.gson.d_2()
        builder.k = true
        addedFragments = builder.a()
        client = LlmClient()
    }

    constructor(database: WorkDatabase_Impl) {
        activeFragments = database
        // The adapter is built but not kept; only the update and delete statements stay on the
        // instance.
        InsertionAdapter(database, 1)
        addedFragments = UpdateStatement(database, 0)
        client = DeleteStatement(database, 0)
    }

    /**
     * Role is set by the caller: apply needs an EventStore, a list and a TransportContext, and
     * onSuccess needs an AtomicInteger, an H_2 and an I_2.
     */
    constructor(activeFragments: Any?, addedFragments: Any?, client: Any?) {
        this.activeFragments = activeFragments
        this.addedFragments = addedFragments
        this.client = client
    }

    fun addFragment(fragment: Fragment) {
        // The duplicate check runs outside the lock, so a repeat add throws before the list
        // changes.
        if ((addedFragments as ArrayList<Fragment>).contains(fragment)) {
            throw IllegalStateException("Fragment already added: $fragment")
        }
        synchronized(addedFragments) { addedFragments.add(fragment) }
        fragment.mAdded = true
    }

    /**
     * Consumes every remaining row and appends one PersistedEvent per row to addedFragments. The
     * result comes back through that list, so the return value is always null.
     */
    override fun apply(cursor: Cursor): Any? {
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            // Column 7 tells whether the payload bytes are stored inline in this row.
            val hasInlinePayload = cursor.getInt(7) != 0
            val builder = Event.Builder()
            builder.metadata = HashMap()
            // A row with no transport name throws and stops the batch, but rows read before it
            // stay in the list.
            val transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
            builder.transportName = transportName
            builder.eventMillis = cursor.getLong(2)
            builder.uptimeMillis = cursor.getLong(3)
            if (hasInlinePayload) {
                val encodingName = cursor.getString(4)
                builder.payload = EncodedPayload(
                        if (encodingName == null) EventStore.DEFAULT_ENCODING else Encoding(encodingName),
                        cursor.getBlob(5))
            } else {
                // When the payload is not inline, its bytes come from event_payloads rows for this
                // id. They are read in sequence_num order so chunks join in the order they were
                // written.
                val encodingName = cursor.getString(4)
                builder.payload = EncodedPayload(
                        if (encodingName == null) EventStore.DEFAULT_ENCODING else Encoding(encodingName),
                        EventStore.tryWithCursor(
                                (activeFragments as EventStore).getDatabase()
                                        .query("event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(id.toString()),
                                                null, null, "sequence_num"),
                                PayloadBytesReader.INSTANCE) as ByteArray)
            }
            // Column 6 is nullable, and the code is set only when it holds a value.
            if (!cursor.isNull(6)) {
                builder.code = cursor.getInt(6)
            }
            val event = builder.build()
            val persistedEvent = PersistedEvent(id, client as TransportContext, event)
            (addedFragments as ArrayList<PersistedEvent>).add(persistedEvent)
        }
        return null
    }

    fun findFragmentByWho(who: String): Fragment? {
        val stateManager = (activeFragments as HashMap<String, FragmentStateManager?>)[who]
        if (stateManager != null) {
            return stateManager.fragment
        }
        return null
    }

    fun findFragmentInHierarchy(who: String): Fragment? {
        for (stateManager in (activeFragments as HashMap<String, FragmentStateManager?>).values) {
            if (stateManager != null) {
                var fragment: Fragment? = stateManager.fragment
                // Searches depth-first through child managers and returns the first match. Order
                // among siblings follows HashMap iteration, which is unspecified.
                if (who != fragment!!.mWho) {
                    fragment = fragment.mChildFragmentManager.mFragmentStore.findFragmentInHierarchy(who)
                }
                if (fragment != null) {
                    return fragment
                }
            }
        }
        return null
    }

    /**
     * makeInactive keeps keys with a null value, so null entries are skipped here.
     */
    val activeFragmentStateManagers: ArrayList<FragmentStateManager>
        get() {
            val active = ArrayList<FragmentStateManager>()
            for (stateManager in (activeFragments as HashMap<String, FragmentStateManager?>).values) {
                if (stateManager != null) {
                    active.add(stateManager)
                }
            }
            return active
        }

    fun getAddedFragments(): List<Fragment> {
        // An empty store returns a shared immutable list. Otherwise a copy is taken under the
        // lock, so callers never hold the live list.
        if ((addedFragments as ArrayList<Fragment>).isEmpty()) {
            return Collections.emptyList()
        }
        synchronized(addedFragments) { return ArrayList(addedFragments) }
    }

    fun makeActive(stateManager: FragmentStateManager) {
        val fragment = stateManager.fragment
        val active = activeFragments as HashMap<String, FragmentStateManager?>
        // An mWho that is already active is a no-op, and the existing manager is kept.
        if (active[fragment.mWho] != null) {
            return
        }
        active[fragment.mWho] = stateManager
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set $fragment")
        }
    }

    fun makeInactive(stateManager: FragmentStateManager) {
        val fragment = stateManager.fragment
        // Retained fragments leave the view model even if they were never in the active map.
        if (fragment.mRetainInstance) {
            (client as FragmentManagerViewModel).removeRetainedFragment(fragment)
        }
        // The key is kept with a null value instead of being removed. The log runs only when a
        // non-null manager was replaced.
        if ((activeFragments as HashMap<String, FragmentStateManager?>).put(fragment.mWho, null) == null) {
            return
        }
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set $fragment")
        }
    }

    suspend fun generateSearchResponse(query: String, websitesText: String, appLanguage: String): Any? {
        // Field lines come from SearchResponseSchema, so the prompt text and the schema passed to
        // streamCompletion stay in step.
        val sectionBuilder = "\n        interface Section {\n            " +
                "${SearchResponseSchema.sectionHeadingField}\n            " +
                "${SearchResponseSchema.sectionBulletsField}\n            properEntities: string[] // " +
                "List named entities or proper nouns that are used in the emojiBullets strings of this Section that are particularly relevant to the main topic of this document. (E.g. names, topics, products, titles of artistic works, etc.) " +
                "Copy the named entities *exactly* as they were used in the emojiBullets strings.  Do not include the main topic of your answer in this list." +
                "\n            \n        }\n        \n        "

        val reportContent = ("\n        interface Response {\n            // metadata:\n            " +
                "inferredQuestion: string // In 1-2 sentences, what info do you think the user wants? Look at the examples above. Your answer and sections should answer this.\n            " +
                "prohibited: boolean // does this query violate the content guidelines? If true, your output should decline to answer.\n            " +
                "${SearchResponseSchema.metadataField}\n\n            " +
                "// report content:\n            " +
                "${SearchResponseSchema.titleField}\n            " +
                "${SearchResponseSchema.answerField}\n            " +
                "${SearchResponseSchema.headersField}\n            " +
                "${SearchResponseSchema.sectionsField}" +
                "\n        }\n\n        " +
                sectionBuilder).trimIndent()

        val systemMessage = ("You are an advanced, reliable, candid AI system that takes user search queries, converts them into questions, and answers them, using specific facts and details sourced from webpages to prove your answer." +
                " You admit when you're unsure or don't know, and you never make a statement without providing a fact or instance to back it up." +
                " You answer questions directly and clearly, then provide more detail later. " +
                "If a user request violates your content guidelines (detailed below) you deny it." +
                " You follow the JSON schema exactly.").replace("[query]", query)

        // Uses the device's local time, with abbreviated weekday and month, a two-digit day, a
        // four-digit year and 24-hour time.
        val now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("E, MMM dd yyyy HH:mm"))

        // The website text is substituted last, so bracketed placeholder text inside page content
        // is left untouched.
        val userMessage = "# CONTEXT\nCurrent date: [date].\n\nHere are results from a web search for '[query]':\n[websites]"
                .replace("[date]", now)
                .replace("[query]", query)
                .replace("[websites]", websitesText)

        // The query is inserted after trimIndent, so its own text does not change the indentation
        // being stripped.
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

        val contentMessage = ("## CONTENT GUIDELINES\n" +
                "You should decline to write answers for queries that are prohibited by the content guidelines.\n" +
                "Guidelines: [guidelines]\n" +
                "If a query is prohibited, write a one-bullet `answer` declining to provide an answer, then write zero `headers` and `sections`.")
                .replace("[guidelines]", "Topics that would assist gravely illegal activities, exploitation or self-harm are prohibited.")

        // reportContent is already trimmed and is inserted after this text is trimmed, so its
        // layout is kept.
        val responseMessage = ("\n        ## JSON Schema\n        " +
                "Provide a response using JSON, according to the `Response` schema:\n        " +
                "```\n        [response]\n        ```\n\n        " +
                "Write responses (but not JSON keys) in $appLanguage.\n        ")
                .trimIndent()
                .replace("[response]", reportContent)

        // Two system messages come first and one user message last. The user message joins the
        // job, guidelines and schema sections with blank lines between them.
        val messages = listOf(
                Message(systemMessage, "system"),
                Message(userMessage, "system"),
                Message(listOf(instructMessage, contentMessage, responseMessage).joinToString("\n\n"), "user")
        )
        // The response schema constrains the streamed output to the Response layout described in
        // the prompt.
        val completions = (client as LlmClient).streamCompletion(
                activeFragments as Feature,
                messages,
                SearchResponseSchema.responseSchema
        )
        return FlowWrappers.wrap(SearchResponseFlow(completions, this))
    }

    override fun onSuccess(result: Void?) {
        // Only the call that brings the counter to exactly zero completes the future. Later calls
        // push it below zero and do nothing.
        if ((activeFragments as AtomicInteger).decrementAndGet() == 0) {
            val future = addedFragments as H_2
            val value = client as I_2
            synchronized(future) {
                // The value is set at most once, and a second completion is logged instead of
                // overwriting it.
                if (!future.c) {
                    future.a = value
                    // The flag is set while holding d's monitor, so the notifyAll on d wakes
                    // waiters that checked the flag under that monitor.
                    synchronized(future.d) {
                        future.c = true
                        (future.d as java.lang.Object).notifyAll()
                    }
                } else {
                    I_2.c().e("LDAwaitFuture set twice")
                }
            }
        }
    }
}
