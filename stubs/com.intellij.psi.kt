// Stands in for the IDE.
package com.intellij.psi

import com.intellij.openapi.project.Project

class PsiFile(val project: Project)
