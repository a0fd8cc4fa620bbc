// Stands in for the IDE.
package com.intellij.diff.tools.util

import com.intellij.diff.requests.DiffRequest
import com.intellij.openapi.actionSystem.DataKey

object DiffDataKeys { val DIFF_REQUEST = DataKey<DiffRequest>("DiffRequest") }
