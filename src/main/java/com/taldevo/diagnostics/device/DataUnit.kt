package com.taldevo.diagnostics.device

/** The unit a ByteSize is kept and shown in. */
enum class DataUnit {
    Byte,
    MB
}
