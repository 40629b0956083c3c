package model

/**
 * One row of the file browser: the file's path, its name and a line of details (size and date).
 */
data class FileItem(val path: String, val name: String, val data: String)
