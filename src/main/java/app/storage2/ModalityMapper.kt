/*
 * Converts a serialized metadata modality into a descriptor modality one to one, treating a
 * missing value as final.
 */
package app.storage2

import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

object ModalityMapper {
    @JvmStatic
    fun toModality(protoModality: ProtoBuf.Modality?): Modality =
        when (protoModality) {
            ProtoBuf.Modality.FINAL -> Modality.FINAL
            ProtoBuf.Modality.OPEN -> Modality.OPEN
            ProtoBuf.Modality.ABSTRACT -> Modality.ABSTRACT
            ProtoBuf.Modality.SEALED -> Modality.SEALED
            null -> Modality.FINAL
        }
}
