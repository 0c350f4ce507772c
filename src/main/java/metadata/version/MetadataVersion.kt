package metadata.version

import metadata.BinaryVersion
import java.io.DataInputStream
import java.io.InputStream

class MetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    companion object Parser {
        @JvmField
        val CURRENT_VERSION = MetadataVersion(1, 0, 7)

        init {
            // Created during class initialisation; the instance is not kept.
            MetadataVersion()
        }

        // Reads a count followed by that many version numbers.
        fun read(input: InputStream): MetadataVersion {
            val dataInputStream = DataInputStream(input)
            // Numbers are big-endian ints. A count of 3 followed by 1, 0, 7 gives 1.0.7. A count
            // of 0 or less gives no numbers.
            val range = 1..dataInputStream.readInt()
            val numbers = range.map { dataInputStream.readInt() }.toIntArray()
            return MetadataVersion(*numbers)
        }
    }
}
