/*
 * Holds several unrelated roles in one class, chosen by the constructor and recorded in `state`: 0
 * edits a FileCache entry, 1 builds the Glide registry, 2 edits a DiskCache entry, 3 keeps a
 * SourceState with a StateHolder, and 4 reads a square QR module matrix. The fields owner, source
 * and extra change meaning with the role. Each method casts them to what its own role needs, so a
 * method called in another role fails its cast. In the matrix role, owner and extra cache the
 * decoded format and version, so parseFormatInfo must run before applyMask.
 */
package app.support

import androidx.tracing.Trace
import disk.DiskCache
import disk.DiskEntry
import files.Closeables
import matrix.ModuleMatrix
import okio.Path
import qr.FormatInfo
import qr.MaskPattern
import qr.SymbolVersion
import reader.MatrixFormatException
import runner.Task
import state.StateHolder
import state.StateListener
import supplier.ValueSupplier
import util.SourceState
import java.io.File
import java.io.IOException

class Editor : ValueSupplier, StateListener {
    // Editor closed, registry initializing or matrix read mirrored, depending on the state
    var closed = false
    /**
     * In the editor roles this is the lock and cache. Role 1 keeps the registry holder here, role
     * 3 a Task, and the matrix role the last FormatInfo decode, which may be null.
     */
    var owner: Any? = null
    val source: Any
    /**
     * In the editor roles this holds per-value written flags, or null for an already readable
     * DiskEntry. Role 1 keeps the module list here, role 3 the SourceState, and the matrix role
     * the cached SymbolVersion.
     */
    var extra: Any? = null
    var state = 0

    constructor (owner: FileCache, entry: CacheEntry)  {
        state = 0
        this.owner = owner
        this.source = entry
        // With only two flags, newSource accepts index 0 or 1; any other index throws
        // ArrayIndexOutOfBoundsException before a file is touched.
        extra = BooleanArray(2)
    }
    constructor (cache: DiskCache, source: DiskEntry){
        state = 2
        this.owner = cache
        this.source = source
        // A readable entry gets no flag array, which is why dirtyFile checks readable before
        // writing a flag.
        this.extra = if (source.readable) null else BooleanArray(cache.valueCount)
    }
    constructor(cache: DiskCache, source: DiskEntry, marker: Int) : this(cache, source)
    constructor(matrix: ModuleMatrix) {
        state = 4
        val dimension: Int = matrix.height
        // Sizes must be 21 or more and step by 4. For example, 25 passes because 25 and 3 is 1,
        // while 24 gives 0 and is rejected.
        if (dimension < 21 || (dimension and 3) != 1) {
            throw MatrixFormatException.create()
        }
        this.source = matrix
    }
    @Throws(IOException::class)
    fun abort() {
        when (state) {
            0 -> commit(false)
            else -> DiskCache.completeEdit(this.owner as DiskCache, this, false)
        }
    }
    // Whether the commit was successful
    @Throws(IOException::class)
    fun commit(success: Boolean) {
        synchronized(this.owner as FileCache) {
            check(!this.closed) { "editor is closed" }
            // An editor no longer current for its entry only marks itself closed without
            // completing the edit. Either way, a later commit or newSource throws
            // IllegalStateException.
            if ((this.source as CacheEntry).currentEditor == this) {
                (this.owner as FileCache).completeEdit(this, success)
            }
            this.closed = true
        }
    }
    /**
     *  @param index Which value of the entry you want to write
     *  @throws IllegalStateException This edit has been closed.
     */
    @Throws(IOException::class)
    fun newSource(index: Int): Path {
        synchronized(this.owner as FileCache) {
            check(!this.closed) { "editor is closed" }
            (this.extra as BooleanArray)[index] = true
            val unCleanFile = (this.source as CacheEntry).dirtyFiles[index]
            val fileSystem = (this.owner as FileCache).fileSystem
            // Opening and closing a sink creates the file empty, so the returned path exists
            // before the caller writes.
            if (!fileSystem.exists(unCleanFile)) {
                Closeables.closeQuietly(fileSystem.sink(unCleanFile))
            }
            return unCleanFile
        }
    }
    // Marks the first value as written and returns its dirty file
    fun dirtyFile(): File {
        synchronized(this.owner as DiskCache) {
            val entry = this.source as DiskEntry
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (this.extra as BooleanArray)[0] = true
            }
            val file = entry.dirtyFiles[0]
            (this.owner as DiskCache).directory.mkdirs()
            return file
        }
    }
    // Mirrors the matrix along its main diagonal
    fun transpose() {
        var x = 0
        while (true) {
            val matrix = source as ModuleMatrix
            if (x >= matrix.width) {
                return
            }
            // Each pair with y > x is visited once. Modules that differ are swapped by flipping
            // both, so (1,2) set and (2,1) clear become the reverse; equal pairs are left alone.
            var y = x + 1
            while (y < matrix.height) {
                if (matrix.get(x, y) != matrix.get(y, x)) {
                    matrix.flip(y, x)
                    matrix.flip(x, y)
                }
                y += 1
            }
            x += 1
        }
    }
    /**
     * Reads and decodes the format information bits.
     */
    @Throws(MatrixFormatException::class)
    fun parseFormatInfo(): FormatInfo
    {
        val cached = this.owner
        if(cached is FormatInfo)
            return cached
        // Each copy is 15 bits: six along row 8, three at the corner, six up column 8, with index
        // 6 skipped both ways.
        var formatInfoBits1 : Int = 0
        // 1. Copy read around the top-left finder pattern
        for (x in 0..5) { `formatInfoBits1` = `readBit`(x, 8, `formatInfoBits1`) }
        `formatInfoBits1` = `readBit`(7, 8, `formatInfoBits1`)
        `formatInfoBits1` = `readBit`(8, 8, `formatInfoBits1`)
        `formatInfoBits1` = `readBit`(8, 7, `formatInfoBits1`)
        for (y in 5 downTo 0) { `formatInfoBits1` = `readBit`(8, y, `formatInfoBits1`) }

        // 2. Copy split between the bottom-left and top-right finder patterns
        var formatInfoBits2 : Int = 0
        // For dimension 21, this reads column 8 from y 20 down to 14 (7 bits), then row 8 from x
        // 13 to 20 (8 bits).
        val dimension = (source as ModuleMatrix).height
        val minY = dimension - 7
        for (y in dimension - 1 downTo minY)  {formatInfoBits2 = `readBit`(8, y, formatInfoBits2)}
        for (x in dimension - 8 until dimension) {formatInfoBits2 = `readBit`(x, 8, formatInfoBits2)};

        var formatInfo : FormatInfo? = FormatInfo.decode(formatInfoBits1, formatInfoBits2)
        if (formatInfo == null) {
            // Retry with both copies XOR-ed by the format mask
            formatInfo = FormatInfo.decode(formatInfoBits1 xor 0x5412, formatInfoBits2 xor 0x5412)
        }
        // A null result is stored too, so a failed decode is not reused and the next call reads
        // again.
        owner = formatInfo


        return if(formatInfo!=null) formatInfo else throw MatrixFormatException.create()
    }
    /**
     * Appends the module at (x, y), or at (y, x) when reading mirrored, to the bits read so far.
     */
    fun readBit(x: Int, y: Int, bitsSoFar: Int): Int
    {
        val bMatrixset: ModuleMatrix = source as ModuleMatrix
        val bit : Boolean = if(closed) bMatrixset.get(y, x) else bMatrixset.get(x, y)

        // Earlier bits shift up one place, so the first bit read ends most significant. For
        // example, reading 1, 0, 1 gives binary 101, which is 5.
        return (bitsSoFar shl 1) or (bit.let { if(it) 1 else 0 })
    }
    constructor(glide: com.bumptech.glide.b, modules: ArrayList<*>, registryHolder: com.bumptech.glide.f) {
        state = 1
        this.source = glide
        this.extra = modules
        this.owner = registryHolder
    }
    override fun get(): Any? {
        if (this.closed) {
            throw IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
        }
        // The flag is set while building, so only a re-entrant call throws; a failed build can be
        // asked again.
        this.closed = true
        // The section is ended in finally, so it stays balanced when the registry call throws.
        Trace.beginSection("Glide registry")
        try {
            return com.bumptech.glide.f.k(this.source as com.bumptech.glide.b, this.extra as List<*>)
        } finally {
            this.closed = false
            Trace.endSection()
        }
    }
    constructor(sourceState: SourceState, holder: StateHolder) {
        state = 3
        this.owner = Task(this, 2)
        this.extra = sourceState
        this.source = holder
    }

    /**
     * Reads and decodes the version information.
     */
    @Throws(MatrixFormatException::class)
    fun parseVersion(): SymbolVersion
    {
        val cached = extra
        if(cached is SymbolVersion)
            return cached

        val dimension = (source as ModuleMatrix).height

        //getVersionNum
        val provisionalVersion : Int = (dimension - 17) / 4
        if (provisionalVersion <= 6)
                return SymbolVersion.forNumber(provisionalVersion)

        // [Version information is read twice]
        // Version record 18 bits
        // 1. Copy near the top-right finder pattern
        var `versionBits_right-top` = 0
        // The block is 6 by 3: j takes six rows and i three columns from dimension-9 down to
        // dimension-11, giving 18 bits.
        val jMin = dimension - 11
        for (j in 5 downTo 0) { for (i in dimension - 9 downTo jMin) { `versionBits_right-top` = readBit(i, j, `versionBits_right-top`) } }

        val theParsedVersion_top_right = SymbolVersion.decodeBits(`versionBits_right-top`)
        // A copy counts only if it decodes and its number matches the size; otherwise the
        // bottom-left copy is tried.
        if (theParsedVersion_top_right != null && theParsedVersion_top_right.number * 4 + 17 == dimension) { return theParsedVersion_top_right.also { extra = it } }

        // 2. Copy near the bottom-left finder pattern
        var `versionBits_left-bottom` = 0
        for (i in 5 downTo 0) { for (j in dimension - 9 downTo jMin) { `versionBits_left-bottom` = readBit(i, j, `versionBits_left-bottom`) } }

        val theParsedVersion_bottom_left = SymbolVersion.decodeBits(`versionBits_left-bottom`)
        if (theParsedVersion_bottom_left != null && theParsedVersion_bottom_left.number * 4 + 17 == dimension) {
            extra = theParsedVersion_bottom_left
            return theParsedVersion_bottom_left
        }
        throw MatrixFormatException.create()
    }
    /**
     * Reverts the data mask on the matrix.
     */
    fun `applyMask`()
    {
        // With no FormatInfo cached by parseFormatInfo, the matrix is left unchanged.
        if(owner !is FormatInfo) return

        val dataMask: MaskPattern = MaskPattern.values()[(owner as FormatInfo).dataMask]
        val bitMatrix : ModuleMatrix = source as ModuleMatrix

        val dimension = bitMatrix.height

        for(y in 0 until dimension) {
            for(x in 0 until dimension) {
                // isMasked takes (y, x) while (x, y) is flipped. Flipping undoes itself, so a
                // second call restores the masked matrix.
                if(dataMask.isMasked(y, x)) { bitMatrix.flip(x, y)}
            }
        }
    }

}
