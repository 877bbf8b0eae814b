package com.example.bugfix.core;

/**
 * Implemented by WorldRenderer through WorldRendererMixin, so TranslucentSortHooks can apply a section's own
 * GL translation.
 */
public interface TranslucentWorldRendererAccess
{
    void bugfix$applyGLTranslation();
}
