/*
 * Copies each tessellator draw's vertex data and vertex format flags into TranslucentSortHooks.
 * The inject sits just before func_78381_a calls reset, while rawBuffer, rawBufferIndex and
 * vertexCount still describe the vertices just drawn; placed after reset, it would see a buffer
 * that has already been reset.
 */
package com.example.bugfix.mixin;

import com.example.bugfix.core.BugFixConfig;
import com.example.bugfix.core.TranslucentSortHooks;

import net.minecraft.client.renderer.Tessellator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands every draw's vertices to the capture before draw resets them.
 */
@Mixin(Tessellator.class)
public abstract class TessellatorMixin
{
    @Shadow
    private int[] rawBuffer;

    @Shadow
    private int rawBufferIndex;

    @Shadow
    private int vertexCount;

    @Shadow
    private boolean hasTexture;

    @Shadow
    private boolean hasBrightness;

    @Shadow
    private boolean hasColor;

    @Shadow
    private boolean hasNormals;

    @Shadow
    private int drawMode;

    @Inject(method = "func_78381_a", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/Tessellator;reset()V"))
    private void bugfix$captureDraw(CallbackInfoReturnable<Integer> callbackInfo)
    {
        // The flag is read on every draw, so switching it off stops capturing at the next draw.
        if(BugFixConfig.fixTranslucentChunkBorder)
        {
            TranslucentSortHooks.captureDraw(rawBuffer, rawBufferIndex, vertexCount, hasTexture, hasBrightness, hasColor, hasNormals, drawMode);
        }
    }
}
