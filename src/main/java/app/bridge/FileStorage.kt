package app.bridge

import java.io.File

/** A place on disk that files are kept under. */
interface FileStorage {
    val root: File
}
