/*
 * Holds a data amount as a whole number of bytes and converts it to and from bits and decimal
 * kilo, mega and giga units, which are powers of 1000, not 1024. The factory methods are instance
 * members, so they need an existing instance; each returns a new DataSize and leaves the receiver
 * unchanged.
 */
package com.taldevo.webphone.utils.units

class DataSize(val bytes: Long = 0) {
    companion object {
        /**
         * Bits per byte: factories divide by it, and the bit getters multiply by it.
         */
        const val BIT: Long = 8
        const val KILO = 1000.0
        const val MEGA = KILO * KILO
        const val GIGA = MEGA * KILO
    }

    /* fabrics */

    fun fromBits(bits: Long): DataSize {
        // Integer division drops leftover bits: fromBits(15) stores 1 byte, which toBits() returns
        // as 8.
        return DataSize(bits / BIT)
    }

    fun fromBytes(bytes: Long): DataSize {
        return DataSize(bytes)
    }

    fun fromGigaBits(gigaBits: Double): DataSize {
        // fromGigaBits(1.0) gives 1e9 / 8 = 125,000,000 bytes.
        return DataSize(((gigaBits * GIGA) / BIT).toLong())
    }

    fun fromGigaBytes(gigaBytes: Double): DataSize {
        return DataSize((gigaBytes * GIGA).toLong())
    }

    fun fromKiloBits(kiloBits: Double): DataSize {
        // toLong() truncates toward zero: fromKiloBits(0.01) is 10 bits / 8 = 1.25, stored as 1
        // byte.
        return DataSize(((kiloBits * KILO) / BIT).toLong())
    }

    fun fromKiloBytes(kiloBytes: Double): DataSize {
        return DataSize((kiloBytes * KILO).toLong())
    }

    fun fromMegaBits(megaBits: Double): DataSize {
        return DataSize(((megaBits * MEGA) / BIT).toLong())
    }

    fun fromMegaBytes(megaBytes: Double): DataSize {
        return DataSize((megaBytes * MEGA).toLong())
    }

    /* getters */

    fun toBits(): Long {
        // This is a Long multiply, which overflows when bytes exceeds Long.MAX_VALUE / 8.
        return bytes * BIT
    }

    fun toBytes(): Long {
        return bytes
    }

    fun toGigaBits(): Double {
        // Bits, not bytes, are divided by the unit: 1,000,000 bytes is 8,000,000 bits, so 0.008
        // gigabits.
        return toBits() / GIGA
    }

    fun toGigaBytes(): Double {
        return bytes / GIGA
    }

    fun toKiloBits(): Double {
        return toBits() / KILO
    }

    fun toKiloBytes(): Double {
        return bytes / KILO
    }

    fun toMegaBits(): Double {
        return toBits() / MEGA
    }

    fun toMegaBytes(): Double {
        return bytes / MEGA
    }
}
