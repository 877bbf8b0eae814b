/*
 * Records the translucent geometry of each WorldRenderer while it is built, uploads it once into a
 * vertex buffer plus an index buffer, and at draw time rewrites the index buffer so quads are
 * drawn from farthest to nearest the camera. For one renderer the calls must run as beginPass, any
 * number of captureDraw calls, then endPass: beginPass drops the old capture, captureDraw appends
 * vertex data, and endPass turns the capture into GPU buffers. prepareAndRender and
 * prepareAndRenderOptiFine then work out a sort camera position, resort nearby sections and a
 * rotating slice of the others, order the sections far to near, and draw each one from its buffers
 * or from the renderer's pass-1 display list. All shared state is in static fields, and every
 * public entry point is synchronized on the class.
 */
package com.example.bugfix.core;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderList;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBVertexBufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

public final class TranslucentSortHooks {
  /**
   * Keyed by object identity, not equals, so each renderer instance owns exactly one capture; each
   * entry holds GL buffer names that must be released through destroy before the entry is dropped
   * or replaced.
   */
  private static final Map<WorldRenderer, CapturedData> capturedData = new IdentityHashMap<WorldRenderer, CapturedData>();

  /**
   * Set by beginPass and cleared by endPass; captureDraw records nothing unless a renderer is
   * active and the pass is 1.
   */
  private static WorldRenderer activeRenderer;
  private static int activePass = -1;

  /**
   * Integer.MIN_VALUE means no block has been seen yet, so the first frame after startup or
   * clearAll counts as a block change for ordinary camera positions.
   */
  private static int lastCameraBlockX = Integer.MIN_VALUE;
  private static int lastCameraBlockY = Integer.MIN_VALUE;
  private static int lastCameraBlockZ = Integer.MIN_VALUE;
  /**
   * Position in the renderer list where the round-robin resort resumes next frame; it persists
   * across frames and wraps to 0 once it runs past the list's current size.
   */
  private static int resortCursor;

  private TranslucentSortHooks() {}

  /**
   * Starting pass 1 destroys and removes the previous capture, so a rebuilt section begins empty
   * instead of appending to old geometry; other passes leave any capture untouched.
   */
  public static synchronized void beginPass(WorldRenderer renderer, int pass) {
    activeRenderer = renderer;
    activePass = pass;

    if (pass == 1) {
      CapturedData old = capturedData.remove(renderer);
      if (old != null) {
        old.destroy();
      }
    }
  }

  public static synchronized void captureDraw(
      int[] rawBuffer,
      int rawBufferIndex,
      int vertexCount,
      boolean hasTexture,
      boolean hasBrightness,
      boolean hasColor,
      boolean hasNormals,
      int drawMode) {
    // Draws outside an active pass-1 build are ignored, so only translucent geometry is captured.
    if (activeRenderer == null || activePass != 1) {
      return;
    }

    // Each vertex must be exactly 8 ints (32 bytes) and the draw must hold whole quads, the layout
    // that buildQuadCenters and drawIndexedSection rely on. For example, 12 vertices are accepted
    // only with rawBufferIndex 96.
    if (rawBuffer == null
        || rawBufferIndex <= 0
        || vertexCount <= 0
        || vertexCount % 4 != 0
        || rawBufferIndex != vertexCount * 8) {
      return;
    }

    // Only capture quads.
    if (drawMode != GL11.GL_QUADS) {
      return;
    }

    CapturedData data = capturedData.get(activeRenderer);

    if (data == null) {
      data = new CapturedData();
      // The first draw allocates at least 65536 ints and copies only the used prefix; a first draw
      // of 96 ints still gets capacity 65536.
      int initialCapacity = Math.max(rawBufferIndex, 65536);
      data.rawBuffer = new int[initialCapacity];
      System.arraycopy(rawBuffer, 0, data.rawBuffer, 0, rawBufferIndex);
      data.rawBufferLength = rawBufferIndex;
      data.vertexCount = vertexCount;
      data.hasTexture = hasTexture;
      data.hasBrightness = hasBrightness;
      data.hasColor = hasColor;
      data.hasNormals = hasNormals;
      capturedData.put(activeRenderer, data);
      return;
    }

    int requiredLength = data.rawBufferLength + rawBufferIndex;

    if (requiredLength > data.rawBuffer.length) {
      // Capacity doubles until the data fits: capacity 65536, used 65000 and 1000 incoming gives
      // requiredLength 66000 and a new capacity of 131072. If doubling overflows to a negative
      // value, Math.max falls back to requiredLength so the loop still ends.
      int newCapacity = data.rawBuffer.length;
      while (newCapacity < requiredLength) {
        newCapacity = Math.max(newCapacity << 1, requiredLength);
      }
      data.rawBuffer = Arrays.copyOf(data.rawBuffer, newCapacity);
    }

    System.arraycopy(rawBuffer, 0, data.rawBuffer, data.rawBufferLength, rawBufferIndex);
    data.rawBufferLength = requiredLength;
    data.vertexCount += vertexCount;
    // The flags are ORed, so if any draw in the section had an attribute, the whole section is
    // drawn with that attribute pointer enabled; the fixed 32-byte layout means the offset exists
    // in every vertex.
    data.hasTexture |= hasTexture;
    data.hasBrightness |= hasBrightness;
    data.hasColor |= hasColor;
    data.hasNormals |= hasNormals;
  }

  /**
   * A call for a renderer other than the active one returns without clearing the active state.
   */
  public static synchronized void endPass(WorldRenderer renderer) {
    if (activeRenderer != renderer) {
      return;
    }

    if (activePass == 1) {
      CapturedData data = capturedData.get(renderer);

      if (data != null) {
        finishSection(data);
      }
    }

    activeRenderer = null;
    activePass = -1;
  }

  /**
   * Checks the accumulated totals again, needs ARB vertex buffer objects, computes quad centers
   * while the CPU copy still exists, uploads the vertices as they are, and uploads an identity
   * index order. Whenever it returns early, the capture stays in the map with gpuReady false, and
   * prepareAndRender then draws the section from its display list.
   */
  private static void finishSection(CapturedData data) {
    if (data.rawBuffer == null
        || data.vertexCount <= 0
        || data.vertexCount % 4 != 0
        || data.rawBufferLength != data.vertexCount * 8) {
      return;
    }

    if (!GLContext.getCapabilities().GL_ARB_vertex_buffer_object) {
      return;
    }

    // With 4 vertices per quad, 96 vertices give 24 quads.
    data.quadCount = data.vertexCount / 4;

    buildQuadCenters(data);

    IntBuffer bufferNames = BufferUtils.createIntBuffer(2);
    ARBVertexBufferObject.glGenBuffersARB(bufferNames);

    data.vertexVbo = bufferNames.get(0);
    data.indexVbo = bufferNames.get(1);

    // If either buffer name is not positive, destroy deletes whichever one was created, and the
    // section stays unsorted.
    if (data.vertexVbo <= 0 || data.indexVbo <= 0) {
      data.destroy();
      return;
    }

    IntBuffer vertexInts = BufferUtils.createIntBuffer(data.rawBufferLength);
    vertexInts.put(data.rawBuffer, 0, data.rawBufferLength);
    vertexInts.flip();

    ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB, data.vertexVbo);
    ARBVertexBufferObject.glBufferDataARB(
        ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB,
        vertexInts,
        ARBVertexBufferObject.GL_STATIC_DRAW_ARB);

    // Both arrays are sized per quad once here and reused by every resort, so sorting allocates
    // nothing.
    data.order = new int[data.quadCount];
    data.distances = new double[data.quadCount];

    for (int i = 0; i < data.quadCount; ++i) {
      data.order[i] = i;
    }

    // Writes indices in build order, so the section can be drawn before its first sort.
    uploadIndices(data);

    ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB, 0);
    ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ELEMENT_ARRAY_BUFFER_ARB, 0);

    data.gpuReady = true;
    // Makes the next prepareAndRender sort this section before drawing it, because the identity
    // order is only the build order.
    data.needsInitialSort = true;

    // Free CPU vertex memory after upload.
    // Later resorts reupload only indices.
    data.rawBuffer = null;
  }

  /**
   * A quad spans 4 vertices of 8 ints, which is 32 ints, and the position is the first three ints
   * of each vertex, stored as float bits. For quad 2, base is 64 and the vertices start at ints
   * 64, 72, 80 and 88. The center is the plain average of the four corners, in the same coordinate
   * space as the captured positions.
   */
  private static void buildQuadCenters(CapturedData data) {
    data.centerX = new float[data.quadCount];
    data.centerY = new float[data.quadCount];
    data.centerZ = new float[data.quadCount];

    for (int quad = 0; quad < data.quadCount; ++quad) {
      int base = quad * 32;

      float x0 = Float.intBitsToFloat(data.rawBuffer[base]);
      float y0 = Float.intBitsToFloat(data.rawBuffer[base + 1]);
      float z0 = Float.intBitsToFloat(data.rawBuffer[base + 2]);

      float x1 = Float.intBitsToFloat(data.rawBuffer[base + 8]);
      float y1 = Float.intBitsToFloat(data.rawBuffer[base + 9]);
      float z1 = Float.intBitsToFloat(data.rawBuffer[base + 10]);

      float x2 = Float.intBitsToFloat(data.rawBuffer[base + 16]);
      float y2 = Float.intBitsToFloat(data.rawBuffer[base + 17]);
      float z2 = Float.intBitsToFloat(data.rawBuffer[base + 18]);

      float x3 = Float.intBitsToFloat(data.rawBuffer[base + 24]);
      float y3 = Float.intBitsToFloat(data.rawBuffer[base + 25]);
      float z3 = Float.intBitsToFloat(data.rawBuffer[base + 26]);

      data.centerX[quad] = (x0 + x1 + x2 + x3) * 0.25F;
      data.centerY[quad] = (y0 + y1 + y2 + y3) * 0.25F;
      data.centerZ[quad] = (z0 + z1 + z2 + z3) * 0.25F;
    }
  }

  /**
   * Replaces the whole element buffer with four consecutive vertex indices per quad, in the
   * sequence given by order; if order starts with quad 3, the buffer begins 12, 13, 14, 15.
   * DYNAMIC_DRAW fits a buffer that is uploaded again on every resort.
   */
  private static void uploadIndices(CapturedData data) {
    IntBuffer indices = BufferUtils.createIntBuffer(data.quadCount * 4);

    for (int sortedPosition = 0; sortedPosition < data.quadCount; ++sortedPosition) {
      int quad = data.order[sortedPosition];
      int vertex = quad * 4;

      indices.put(vertex);
      indices.put(vertex + 1);
      indices.put(vertex + 2);
      indices.put(vertex + 3);
    }

    indices.flip();

    ARBVertexBufferObject.glBindBufferARB(
        ARBVertexBufferObject.GL_ELEMENT_ARRAY_BUFFER_ARB,
        data.indexVbo);

    ARBVertexBufferObject.glBufferDataARB(
        ARBVertexBufferObject.GL_ELEMENT_ARRAY_BUFFER_ARB,
        indices,
        ARBVertexBufferObject.GL_DYNAMIC_DRAW_ARB);

    ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ELEMENT_ARRAY_BUFFER_ARB, 0);
  }

  /**
   * Because both buffers are bound, each pointer argument is a byte offset into the vertex buffer,
   * with a 32-byte stride: position at 0, texture coordinates at 12, color at 20, normal at 24 and
   * brightness as two shorts at 28.
   */
  private static void drawIndexedSection(CapturedData data) {
    ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB, data.vertexVbo);
    ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ELEMENT_ARRAY_BUFFER_ARB, data.indexVbo);

    if (data.hasTexture) {
      OpenGlHelper.func_77472_b(OpenGlHelper.field_77478_a);
      GL11.glTexCoordPointer(2, GL11.GL_FLOAT, 32, 12L);
      GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
    }

    if (data.hasBrightness) {
      // The brightness coordinates are set between func_77472_b calls with field_77476_b and
      // field_77478_a, and they are disabled later in the same sequence.
      OpenGlHelper.func_77472_b(OpenGlHelper.field_77476_b);
      GL11.glTexCoordPointer(2, GL11.GL_SHORT, 32, 28L);
      GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
      OpenGlHelper.func_77472_b(OpenGlHelper.field_77478_a);
    }

    if (data.hasColor) {
      GL11.glColorPointer(4, GL11.GL_UNSIGNED_BYTE, 32, 20L);
      GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
    }

    if (data.hasNormals) {
      GL11.glNormalPointer(GL11.GL_BYTE, 32, 24L);
      GL11.glEnableClientState(GL11.GL_NORMAL_ARRAY);
    }

    GL11.glVertexPointer(3, GL11.GL_FLOAT, 32, 0L);
    GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);

    // The count is in indices, not quads: 24 quads draw 96 unsigned-int indices, starting at
    // offset 0 of the bound element buffer.
    GL11.glDrawElements(
        GL11.GL_QUADS,
        data.quadCount * 4,
        GL11.GL_UNSIGNED_INT,
        0L);

    GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);

    if (data.hasTexture) {
      OpenGlHelper.func_77472_b(OpenGlHelper.field_77478_a);
      GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
    }

    if (data.hasBrightness) {
      OpenGlHelper.func_77472_b(OpenGlHelper.field_77476_b);
      GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
      OpenGlHelper.func_77472_b(OpenGlHelper.field_77478_a);
    }

    if (data.hasColor) {
      GL11.glDisableClientState(GL11.GL_COLOR_ARRAY);
    }

    if (data.hasNormals) {
      GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);
    }

    // Unbinding both buffers makes later client-array draws read from memory again instead of
    // treating their pointers as offsets into these buffers.
    ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB, 0);
    ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ELEMENT_ARRAY_BUFFER_ARB, 0);
  }

  /**
   * Moves the camera into the section's local space by subtracting field_78923_c, field_78920_d
   * and field_78921_e, which is the frame the quad centers are compared in. For example, camera x
   * 100.5 with field_78923_c 96 gives local x 4.5. Squared distances give the same ordering as
   * real distances without a square root. It records the camera used so later frames can measure
   * movement, and it returns false without touching the GPU when the section is not ready.
   */
  private static boolean resortRenderer(
      WorldRenderer renderer,
      CapturedData data,
      double cameraX,
      double cameraY,
      double cameraZ) {
    if (renderer == null || data == null || !data.gpuReady) {
      return false;
    }

    if (data.centerX == null || data.order == null || data.distances == null) {
      return false;
    }

    double localCameraX = cameraX - renderer.field_78923_c;
    double localCameraY = cameraY - renderer.field_78920_d;
    double localCameraZ = cameraZ - renderer.field_78921_e;

    for (int quad = 0; quad < data.quadCount; ++quad) {
      double dx = data.centerX[quad] - localCameraX;
      double dy = data.centerY[quad] - localCameraY;
      double dz = data.centerZ[quad] - localCameraZ;

      data.distances[quad] = dx * dx + dy * dy + dz * dz;
      // Each resort starts again from the identity order instead of the previous result.
      data.order[quad] = quad;
    }

    // Sort quad indices by distance, descending: far quads first.
    if (data.quadCount > 1) {
      sortOrder(data.order, data.distances, 0, data.quadCount - 1);
    }

    uploadIndices(data);

    data.lastSortX = cameraX;
    data.lastSortY = cameraY;
    data.lastSortZ = cameraZ;
    data.hasSortPosition = true;
    data.needsInitialSort = false;

    return true;
  }

  /**
   * Same as resortRenderer, except the camera is shifted only by the global chunk offset on X and
   * Z, with Y left unchanged.
   */
  private static boolean resortRendererOptiFine(
      WorldRenderer renderer,
      CapturedData data,
      double cameraX,
      double cameraY,
      double cameraZ,
      int globalChunkOffsetX,
      int globalChunkOffsetZ) {
    if (renderer == null
        || data == null
        || !data.gpuReady
        || data.centerX == null
        || data.order == null
        || data.distances == null) {
      return false;
    }

    // With OptiFine, quad centers are relative to the global chunk offset
    // rather than to the renderer position.
    double localCameraX = cameraX - globalChunkOffsetX;
    double localCameraY = cameraY;
    double localCameraZ = cameraZ - globalChunkOffsetZ;

    for (int quad = 0; quad < data.quadCount; ++quad) {
      double dx = data.centerX[quad] - localCameraX;
      double dy = data.centerY[quad] - localCameraY;
      double dz = data.centerZ[quad] - localCameraZ;

      data.distances[quad] = dx * dx + dy * dy + dz * dz;
      data.order[quad] = quad;
    }

    if (data.quadCount > 1) {
      sortOrder(data.order, data.distances, 0, data.quadCount - 1);
    }

    uploadIndices(data);

    data.lastSortX = cameraX;
    data.lastSortY = cameraY;
    data.lastSortZ = cameraZ;
    data.hasSortPosition = true;
    data.needsInitialSort = false;

    return true;
  }

  /**
   * A quicksort over the index array, keyed by distances and ordered descending: the left scan
   * skips entries farther than the pivot, and the right scan skips nearer ones. The pivot value is
   * read before any swap, so swaps cannot change it. Equal distances may end up in any order.
   * Trace: distances {4, 9, 1} with order {0, 1, 2} has pivot 9 and swaps to {1, 0, 2}; the
   * recursion on [1, 2] then changes nothing, so the distances read 9, 4, 1.
   */
  private static void sortOrder(int[] order, double[] distances, int left, int right) {
    int i = left;
    int j = right;

    double pivot = distances[order[(left + right) >>> 1]];

    while (i <= j) {
      while (distances[order[i]] > pivot) {
        ++i;
      }

      while (distances[order[j]] < pivot) {
        --j;
      }

      if (i <= j) {
        int temporary = order[i];
        order[i] = order[j];
        order[j] = temporary;

        ++i;
        --j;
      }
    }

    if (left < j) {
      sortOrder(order, distances, left, j);
    }

    if (i < right) {
      sortOrder(order, distances, i, right);
    }
  }

  /**
   * Uses the non-optiFine path, which draws unsorted sections through renderList, so renderList
   * must be non-null.
   */
  public static synchronized void prepareAndRender(
      List<WorldRenderer> renderers,
      RenderList renderList,
      double partialTicks) {
    prepareAndRenderInternal(renderers, renderList, partialTicks, false, 0, 0);
  }

  private static synchronized void prepareAndRenderInternal(
      List<WorldRenderer> renderers,
      RenderList renderList,
      double partialTicks,
      boolean optiFine,
      int globalChunkOffsetX,
      int globalChunkOffsetZ) {
    // The && binds tighter than ||, so a null renderList ends the call only when optiFine is
    // false.
    if (renderers == null || renderers.isEmpty() || !optiFine && renderList == null) {
      return;
    }

    Minecraft mc = Minecraft.func_71410_x();
    EntityLivingBase viewEntity = mc.field_71451_h;

    if (viewEntity == null) {
      return;
    }

    // Linear interpolation from field_70142_S toward field_70165_t by partialTicks: 10 and 11 with
    // partialTicks 0.25 give 10.25. Y and Z are computed the same way.
    double cameraX =
        viewEntity.field_70142_S + (viewEntity.field_70165_t - viewEntity.field_70142_S) * partialTicks;

    double cameraY =
        viewEntity.field_70137_T + (viewEntity.field_70163_u - viewEntity.field_70137_T) * partialTicks;

    double cameraZ =
        viewEntity.field_70136_U + (viewEntity.field_70161_v - viewEntity.field_70136_U) * partialTicks;

    // Sorting uses the actual camera position; drawing stays relative to the entity position.
    double sortCameraX = cameraX;
    double sortCameraY = cameraY;
    double sortCameraZ = cameraZ;

    // In third-person view the camera is pulled back from the eye,
    // shortened where rays from the eye hit blocks.
    if (mc.field_71474_y.field_74320_O > 0
        && !mc.field_71474_y.field_74325_U) {
      double eyeX = cameraX;
      double eyeY = cameraY - (viewEntity.field_70129_M - 1.62D);
      double eyeZ = cameraZ;

      float yaw = viewEntity.field_70177_z;
      float pitch = viewEntity.field_70125_A;

      // Adding 180 degrees to pitch negates the sine and cosine of the pitch, so all three
      // direction components change sign and the camera moves to the other side of the eye.
      if (mc.field_71474_y.field_74320_O == 2) {
        pitch += 180.0F;
      }

      final float cornerOffset = 0.1F;

      float yawRadians = yaw / 180.0F * (float) Math.PI;
      float pitchRadians = pitch / 180.0F * (float) Math.PI;

      double directionX =
          -MathHelper.func_76126_a(yawRadians) * MathHelper.func_76134_b(pitchRadians);

      double directionZ =
          MathHelper.func_76134_b(yawRadians) * MathHelper.func_76134_b(pitchRadians);

      double directionY = -MathHelper.func_76126_a(pitchRadians);

      // Starts at 4 blocks and shrinks to the nearest distance any ray hits.
      double distance = 4.0D;

      // The three low bits of i choose the sign of a 0.1 offset on each axis, giving the eight
      // corners around the eye. For i = 5 (binary 101) the offsets are +0.1, -0.1, +0.1. A hit is
      // measured from the eye center, not from the ray's corner.
      for (int i = 0; i < 8; ++i) {
        float rayX = ((i & 1) * 2 - 1) * cornerOffset;
        float rayY = ((i >> 1 & 1) * 2 - 1) * cornerOffset;
        float rayZ = ((i >> 2 & 1) * 2 - 1) * cornerOffset;

        Vec3 start = Vec3.func_72443_a(eyeX + rayX, eyeY + rayY, eyeZ + rayZ);

        Vec3 end =
            Vec3.func_72443_a(
                eyeX - directionX * distance + rayX + rayZ,
                eyeY - directionY * distance + rayY,
                eyeZ - directionZ * distance + rayZ);

        MovingObjectPosition hit = mc.field_71441_e.func_72933_a(start, end);

        if (hit != null) {
          double hitDistance = hit.field_72307_f.func_72438_d(Vec3.func_72443_a(eyeX, eyeY, eyeZ));

          if (hitDistance < distance) {
            distance = hitDistance;
          }
        }
      }

      sortCameraX = eyeX - directionX * distance;
      sortCameraY = eyeY - directionY * distance;
      sortCameraZ = eyeZ - directionZ * distance;
    }

    // Squared thresholds: sections within 32 blocks of their center (1024 squared) count as
    // nearby, and a nearby section is resorted after moving more than 0.0625 (0.00390625 squared).
    final double nearbySq = 32.0D * 32.0D;
    final double nearbyResortMovementSq = 0.0625D * 0.0625D;

    int cameraBlockX = MathHelper.func_76128_c(sortCameraX);
    int cameraBlockY = MathHelper.func_76128_c(sortCameraY);
    int cameraBlockZ = MathHelper.func_76128_c(sortCameraZ);

    // Blocks come from flooring the sort camera position, so any move across a block boundary
    // counts, even a small one.
    boolean blockChanged =
        cameraBlockX != lastCameraBlockX
            || cameraBlockY != lastCameraBlockY
            || cameraBlockZ != lastCameraBlockZ;

    // Finish startup sorts before drawing, otherwise first frame may use default order.
    for (int i = 0; i < renderers.size(); ++i) {
      WorldRenderer renderer = renderers.get(i);
      CapturedData data = capturedData.get(renderer);

      if (data == null || !data.gpuReady || !data.needsInitialSort) {
        continue;
      }

      if (optiFine) {
        resortRendererOptiFine(
            renderer,
            data,
            sortCameraX,
            sortCameraY,
            sortCameraZ,
            globalChunkOffsetX,
            globalChunkOffsetZ);
      } else {
        resortRenderer(renderer, data, sortCameraX, sortCameraY, sortCameraZ);
      }
    }

    // Resort nearby captured renderers immediately when the camera moves.
    for (int i = 0; i < renderers.size(); ++i) {
      WorldRenderer renderer = renderers.get(i);
      CapturedData data = capturedData.get(renderer);

      // The section center is its corner plus 8 on each axis. A section exactly 32 blocks away is
      // still nearby, because only a greater distance skips it.
      if (data == null || !data.gpuReady) {
        continue;
      }

      double sectionX = renderer.field_78923_c + 8.0D - sortCameraX;
      double sectionY = renderer.field_78920_d + 8.0D - sortCameraY;
      double sectionZ = renderer.field_78921_e + 8.0D - sortCameraZ;

      if (sectionX * sectionX + sectionY * sectionY + sectionZ * sectionZ > nearbySq) {
        continue;
      }

      double moveX = sortCameraX - data.lastSortX;
      double moveY = sortCameraY - data.lastSortY;
      double moveZ = sortCameraZ - data.lastSortZ;

      // Moving 0.05 inside one block does not resort a section, but crossing any block boundary
      // resorts every nearby section.
      if (blockChanged
          || !data.hasSortPosition
          || moveX * moveX + moveY * moveY + moveZ * moveZ > nearbyResortMovementSq) {
        if (optiFine) {
          resortRendererOptiFine(
              renderer,
              data,
              sortCameraX,
              sortCameraY,
              sortCameraZ,
              globalChunkOffsetX,
              globalChunkOffsetZ);
        } else {
          resortRenderer(renderer, data, sortCameraX, sortCameraY, sortCameraZ);
        }
      }
    }

    // The block is stored only after the nearby loop, so every nearby section sees the change in
    // the same frame.
    if (blockChanged) {
      lastCameraBlockX = cameraBlockX;
      lastCameraBlockY = cameraBlockY;
      lastCameraBlockZ = cameraBlockZ;
    }

    // Caps the per-frame resort work: 400 renderers give 50 checks and 80 give 15. Here a section
    // is resorted only after the camera has moved more than 1 block since its last sort. With
    // fewer than 15 renderers the cursor wraps, and some sections are checked twice, but a second
    // check right after a sort sees no movement and does nothing.
    int resortCount = Math.max(renderers.size() / 8, 15);

    for (int i = 0; i < resortCount; ++i) {
      if (resortCursor >= renderers.size()) {
        resortCursor = 0;
      }

      WorldRenderer renderer = renderers.get(resortCursor++);
      CapturedData data = capturedData.get(renderer);

      if (data == null || !data.gpuReady) {
        continue;
      }

      double dx = sortCameraX - data.lastSortX;
      double dy = sortCameraY - data.lastSortY;
      double dz = sortCameraZ - data.lastSortZ;

      if (!data.hasSortPosition || dx * dx + dy * dy + dz * dz > 1.0D) {
        if (optiFine) {
          resortRendererOptiFine(
              renderer,
              data,
              sortCameraX,
              sortCameraY,
              sortCameraZ,
              globalChunkOffsetX,
              globalChunkOffsetZ);
        } else {
          resortRenderer(renderer, data, sortCameraX, sortCameraY, sortCameraZ);
        }
      }
    }

    // Draw farthest chunk sections first.
    WorldRenderer[] orderedRenderers = renderers.toArray(new WorldRenderer[renderers.size()]);

    if (orderedRenderers.length > 1) {
      sortSectionsFarToNear(orderedRenderers, sortCameraX, sortCameraY, sortCameraZ, 0, orderedRenderers.length - 1);
    }

    if (optiFine) {
      GL11.glPushMatrix();
      // One translation serves every section, because the centers on this path are relative to the
      // global chunk offset.
      GL11.glTranslatef(
          (float) (-(cameraX - globalChunkOffsetX)),
          (float) (-cameraY),
          (float) (-(cameraZ - globalChunkOffsetZ)));
    }

    for (int i = 0; i < orderedRenderers.length; ++i) {
      WorldRenderer renderer = orderedRenderers[i];

      if (renderer == null) {
        continue;
      }

      CapturedData data = capturedData.get(renderer);

      if (data != null && data.gpuReady) {
        if (optiFine) {
          drawIndexedSection(data);
        } else {
          // The renderer must implement TranslucentWorldRendererAccess, or this cast throws
          // ClassCastException. The two pushes are matched by the two pops after the draw.
          TranslucentWorldRendererAccess access =
              (TranslucentWorldRendererAccess) renderer;

          GL11.glPushMatrix();

          GL11.glTranslatef(
              (float) (renderer.field_78918_f - cameraX),
              (float) (renderer.field_78919_g - cameraY),
              (float) (renderer.field_78931_h - cameraZ));

          GL11.glPushMatrix();

          access.bugfix$applyGLTranslation();

          // Together these three calls map a local point v to 1.000001 × (v + 8) − 8.
          GL11.glTranslatef(-8.0F, -8.0F, -8.0F);
          GL11.glScalef(1.000001F, 1.000001F, 1.000001F);
          GL11.glTranslatef(8.0F, 8.0F, 8.0F);

          drawIndexedSection(data);

          GL11.glPopMatrix();
          GL11.glPopMatrix();
        }
      } else {
        // Fallback for sections without GPU-sorted capture.
        int vanillaList = renderer.func_78909_a(1);

        if (vanillaList >= 0) {
          if (optiFine) {
            GL11.glCallList(vanillaList);
          } else {
            renderList.func_78421_b();
            renderList.func_78422_a(
                renderer.field_78918_f,
                renderer.field_78919_g,
                renderer.field_78931_h,
                cameraX,
                cameraY,
                cameraZ);
            renderList.func_78420_a(vanillaList);
            renderList.func_78419_a();
          }
        }
      }
    }

    if (optiFine) {
      // Matches the single push done before the loop on this path.
      GL11.glPopMatrix();
    }
  }

  /**
   * Per-renderer state that moves from CPU capture to GPU buffers to repeated sorting. rawBuffer
   * is non-null only until finishSection uploads it, and the center, order and distance arrays
   * exist only after that upload.
   */
  public static final class CapturedData {
    public int[] rawBuffer;
    /**
     * Number of used ints in rawBuffer; the array itself may be longer because it grows by
     * doubling.
     */
    public int rawBufferLength;
    public int vertexCount;
    public int quadCount;

    public boolean hasTexture;
    public boolean hasBrightness;
    public boolean hasColor;
    public boolean hasNormals;

    /**
     * GL buffer names, where 0 means none; gpuReady is true only after both buffers were filled.
     */
    public int vertexVbo;
    public int indexVbo;
    public boolean gpuReady;

    public float[] centerX;
    public float[] centerY;
    public float[] centerZ;

    /**
     * order maps each sorted position to a quad index, and distances is indexed by quad, not by
     * position.
     */
    public int[] order;
    public double[] distances;

    public boolean needsInitialSort;

    // lastSortX/Y/Z hold the camera position used for the last sort.
    public boolean hasSortPosition;
    public double lastSortX;
    public double lastSortY;
    public double lastSortZ;

    /**
     * Deletes only positive names and zeroes them, so a second call does nothing; the CPU arrays
     * are left as they are.
     */
    public void destroy() {
      if (vertexVbo > 0) {
        ARBVertexBufferObject.glDeleteBuffersARB(vertexVbo);
        vertexVbo = 0;
      }

      if (indexVbo > 0) {
        ARBVertexBufferObject.glDeleteBuffersARB(indexVbo);
        indexVbo = 0;
      }

      gpuReady = false;
    }
  }

  /**
   * Measures from the section center at its corner plus 8, so corner (0, 64, 0) and camera (8, 72,
   * 40) give 0 + 0 + 1024.
   */
  private static double getSectionDistanceSq(WorldRenderer renderer, double cameraX, double cameraY, double cameraZ) {
    double dx = renderer.field_78923_c + 8.0D - cameraX;
    double dy = renderer.field_78920_d + 8.0D - cameraY;
    double dz = renderer.field_78921_e + 8.0D - cameraZ;

    return dx * dx + dy * dy + dz * dz;
  }

  /**
   * Quicksort driven by compareSectionsFarToNear; the pivot is a renderer reference, so both of
   * its distances are computed again on every comparison. The scans stop at left and right, so the
   * comparator's answers cannot push them out of range.
   */
  private static void sortSectionsFarToNear(
      WorldRenderer[] renderers,
      double cameraX,
      double cameraY,
      double cameraZ,
      int left,
      int right) {
    int i = left;
    int j = right;

    WorldRenderer pivot = renderers[(left + right) >>> 1];

    while (i <= j) {
      while (i <= right && compareSectionsFarToNear(renderers[i], pivot, cameraX, cameraY, cameraZ) < 0) {
        ++i;
      }

      while (j >= left && compareSectionsFarToNear(renderers[j], pivot, cameraX, cameraY, cameraZ) > 0) {
        --j;
      }

      if (i <= j) {
        WorldRenderer temporary = renderers[i];
        renderers[i] = renderers[j];
        renderers[j] = temporary;

        ++i;
        --j;
      }
    }

    if (left < j) {
      sortSectionsFarToNear(renderers, cameraX, cameraY, cameraZ, left, j);
    }

    if (i < right) {
      sortSectionsFarToNear(renderers, cameraX, cameraY, cameraZ, i, right);
    }
  }

  /**
   * Returns a negative value when first should be drawn earlier. Farther sections go first; at
   * equal distance the one containing the camera on fewer axes goes first; then corners are
   * compared in ascending x, y, z. It returns 0 only for the same object or identical corners.
   */
  private static int compareSectionsFarToNear(
      WorldRenderer first,
      WorldRenderer second,
      double cameraX,
      double cameraY,
      double cameraZ) {
    if (first == second) {
      return 0;
    }

    double firstDistance = getSectionDistanceSq(first, cameraX, cameraY, cameraZ);
    double secondDistance = getSectionDistanceSq(second, cameraX, cameraY, cameraZ);

    // Farther first.
    if (firstDistance > secondDistance) {
      return -1;
    }

    if (firstDistance < secondDistance) {
      return 1;
    }

    // Same distance: the section containing the camera on more axes is drawn later.
    int firstInside = getCameraInsideAxisCount(first, cameraX, cameraY, cameraZ);
    int secondInside = getCameraInsideAxisCount(second, cameraX, cameraY, cameraZ);

    if (firstInside < secondInside) {
      return -1;
    }

    if (firstInside > secondInside) {
      return 1;
    }

    // Deterministic fallback by position.
    if (first.field_78923_c != second.field_78923_c) {
      return first.field_78923_c < second.field_78923_c ? -1 : 1;
    }

    if (first.field_78920_d != second.field_78920_d) {
      return first.field_78920_d < second.field_78920_d ? -1 : 1;
    }

    if (first.field_78921_e != second.field_78921_e) {
      return first.field_78921_e < second.field_78921_e ? -1 : 1;
    }

    return 0;
  }

  /**
   * Counts the axes on which the camera lies in the half-open range from the corner to corner plus
   * 16. Corner (0, 64, 0) with camera (5, 70, 40) gives 2, for x and y.
   */
  private static int getCameraInsideAxisCount(
      WorldRenderer renderer,
      double cameraX,
      double cameraY,
      double cameraZ) {
    int count = 0;

    if (cameraX >= renderer.field_78923_c && cameraX < renderer.field_78923_c + 16.0D) {
      ++count;
    }

    if (cameraY >= renderer.field_78920_d && cameraY < renderer.field_78920_d + 16.0D) {
      ++count;
    }

    if (cameraZ >= renderer.field_78921_e && cameraZ < renderer.field_78921_e + 16.0D) {
      ++count;
    }

    return count;
  }

  /**
   * Deletes every capture's GL buffers and resets all static state, so the next frame sees a block
   * change and every section must be captured again before it is drawn from buffers.
   */
  public static synchronized void clearAll() {
    for (CapturedData data : capturedData.values()) {
      if (data != null) {
        data.destroy();
      }
    }

    capturedData.clear();

    activeRenderer = null;
    activePass = -1;

    lastCameraBlockX = Integer.MIN_VALUE;
    lastCameraBlockY = Integer.MIN_VALUE;
    lastCameraBlockZ = Integer.MIN_VALUE;
    resortCursor = 0;
  }

  /**
   * Collects the usable sections from the half-open range [startIndex, endIndex) and draws them
   * through the shared path with no render list. It returns how many sections were collected, or 0
   * for an invalid range or when none qualify.
   */
  public static synchronized int prepareAndRenderOptiFine(
      WorldRenderer[] sortedWorldRenderers,
      int startIndex,
      int endIndex,
      boolean occlusionEnabled,
      double partialTicks,
      int globalChunkOffsetX,
      int globalChunkOffsetZ) {
    // endIndex may equal the array length because the range excludes it; an empty range returns 0.
    if (sortedWorldRenderers == null || startIndex < 0 || endIndex > sortedWorldRenderers.length || startIndex >= endIndex) {
      return 0;
    }

    List<WorldRenderer> renderers = new ArrayList<WorldRenderer>();

    for (int i = startIndex; i < endIndex; ++i) {
      WorldRenderer renderer = sortedWorldRenderers[i];

      if (renderer == null) {
        continue;
      }

      // Sections are skipped when field_78928_m[1] is set, when field_78927_l is false, or, with
      // occlusion enabled, when field_78936_t is false.
      if (renderer.field_78928_m[1]) {
        continue;
      }

      if (!renderer.field_78927_l) {
        continue;
      }

      if (occlusionEnabled && !renderer.field_78936_t) {
        continue;
      }

      // Only take sections that actually have render-pass-1 content.
      if (renderer.func_78909_a(1) < 0) {
        continue;
      }

      renderers.add(renderer);
    }

    if (renderers.isEmpty()) {
      return 0;
    }

    Minecraft mc = Minecraft.func_71410_x();

    // Enable the lightmap while drawing, then disable it again.
    mc.field_71460_t.func_78463_b(partialTicks);

    // The finally makes func_78483_a run even if drawing throws, so the state set by func_78463_b
    // is always undone.
    try {
      prepareAndRenderInternal(
          renderers,
          null,
          partialTicks,
          true,
          globalChunkOffsetX,
          globalChunkOffsetZ);
    } finally {
      mc.field_71460_t.func_78483_a(partialTicks);
    }

    return renderers.size();
  }
}
