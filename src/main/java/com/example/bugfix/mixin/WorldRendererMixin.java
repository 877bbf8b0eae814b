package com.example.bugfix.mixin;

import com.example.bugfix.core.BugFixConfig;
import com.example.bugfix.core.TranslucentSortHooks;
import com.example.bugfix.core.TranslucentWorldRendererAccess;

import net.minecraft.client.renderer.WorldRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Opens a capture pass when a rebuild starts a pass's display list, and closes it when that list ends, after the
 * pass's tessellator draw.
 */
@Mixin(WorldRenderer.class)
public abstract class WorldRendererMixin implements TranslucentWorldRendererAccess
{
    @Shadow
    @Final
    private int glRenderList;

    @Shadow
    private void setupGLTranslation()
    {
    }

    @Override
    public void bugfix$applyGLTranslation()
    {
        setupGLTranslation();
    }

    /**
     * The list being started is glRenderList plus the pass; it is passed on unchanged.
     */
    @ModifyArg(method = "func_78907_a", at = @At(value = "INVOKE", target = "Lorg/lwjgl/opengl/GL11;glNewList(II)V"), index = 0)
    private int bugfix$beginPass(int list)
    {
        if(BugFixConfig.fixTranslucentChunkBorder)
        {
            TranslucentSortHooks.beginPass((WorldRenderer)(Object)this, list - glRenderList);
        }

        return list;
    }

    @Inject(method = "func_78907_a", at = @At(value = "INVOKE", target = "Lorg/lwjgl/opengl/GL11;glEndList()V"))
    private void bugfix$endPass(CallbackInfo callbackInfo)
    {
        if(BugFixConfig.fixTranslucentChunkBorder)
        {
            TranslucentSortHooks.endPass((WorldRenderer)(Object)this);
        }
    }
}
