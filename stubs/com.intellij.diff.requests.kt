// Stands in for the IDE.
package com.intellij.diff.requests

import com.intellij.diff.contents.DiffContent

interface DiffRequest

class ContentDiffRequest(val contents: List<DiffContent>) : DiffRequest
