/*
 * Wraps a byte count with add and subtract operators and reports it in binary megabytes or
 * gigabytes rounded to two decimals.
 */
package com.taldevo.diagnostics.device

data class ByteSize(val bytes: Long = 0L) {
    /**
     * Starts as DataUnit.Byte; declared outside the constructor, it takes no part in the data
     * class equals, hashCode or copy.
     */
    private var unit: DataUnit = DataUnit.Byte


    fun getSizeGb(): Double {
        // Divides by 1024 three times, so 1,610,612,736 bytes gives 1.5.
        return roundDouble(bytes / 1024.0 / 1024.0 / 1024.0, 2)
    }

    fun getSizeMb(): Double {
        return roundDouble(bytes / 1024.0 / 1024.0, 2)
    }

    /**
     * A null other returns this unchanged; mismatched units throw ArithmeticException.
     */
    operator fun plus(other: ByteSize?): ByteSize {
        if (other == null) {
            return this
        }
        if (other.unit != this.unit) {
            throw ArithmeticException("You can not add data with the different unit")
        }
        return ByteSize(this.bytes + other.bytes)

    }

    operator fun minus(other: ByteSize?): ByteSize {
        if (other == null) {
            return this
        }
        if (other.unit != this.unit) {
            throw ArithmeticException("You can not add data with the different unit")
        }
        return ByteSize(this.bytes - other.bytes)

    }

    override fun toString(): String {
        return "${getSizeMb()} ${DataUnit.MB}"
    }
}
