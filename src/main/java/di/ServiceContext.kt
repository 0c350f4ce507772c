package di

/** What a service is built with: the app's dependencies. */
typealias ServiceContext = Dependencies
