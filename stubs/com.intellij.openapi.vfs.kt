// Stands in for the IDE. A file, in memory.
package com.intellij.openapi.vfs

class VirtualFile(val content: String)
