package config

/** What the activity hands the Browse for Me service as its configuration. */
interface Config
