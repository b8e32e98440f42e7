/*
 * Holds a quad's vertex and texture coordinates in direct float buffers, uploads one bitmap as a
 * GL texture and draws the quad with it. Call loadGLTexture before draw, because draw binds
 * whatever texture name textures holds. Die swaps in its own buffers, and draw then renders each
 * run of four vertices as a separate strip, so one call to draw renders every face.
 */
package com.pelleza.snakesladders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad from -1 to 1 that shows the whole picture. A subclass may hand in other
 * buffers: each strip of four vertices is drawn as one face.
 */
public class Square {

	/**
	 * Unit quad in strip order: bottom-left, top-left, bottom-right, top-right, as in TextSquare.
	 */
	private float vertices[] = { -1.0f,-1.0f, 0.0f,
								  -1.0f, 1.0f, 0.0f,
			                       1.0f,-1.0f, 0.0f,
			                       1.0f, 1.0f, 0.0f };

	/**
	 * The projection turns y downward, so model y -1 is the top of the picture, row 0 of the
	 * bitmap.
	 */
	private float texture[] = { 0.0f, 0.0f,
								0.0f, 1.0f,
								1.0f, 0.0f,
								1.0f, 1.0f };

	protected FloatBuffer vertexBuffer;		// buffer holding the vertices
	protected FloatBuffer textureBuffer;	// buffer holding the texture coordinates

	/**
	 * Holds the one GL texture name; it stays 0 until loadGLTexture fills it.
	 */
	private int[] textures = new int[1];

	public Square() {
		vertexBuffer = floatBuffer(vertices);
		textureBuffer = floatBuffer(texture);
	}

	// GL reads vertex data from direct buffers in native byte order, at 4 bytes per float.
	static FloatBuffer floatBuffer(float[] values) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(values.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuf.asFloatBuffer();
		buffer.put(values);
		// put leaves the position at the end, so it is moved back to 0 for GL to read from the
		// first value.
		buffer.position(0);
		return buffer;
	}

	// Load a drawable resource into a new GL texture and keep its name in textures.
	public void loadGLTexture(GL10 gl, Context context, int drawable) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);

		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Nearest sampling when the picture is drawn smaller, linear blending when it is drawn
		// larger.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// The pixels are already uploaded to GL, so the bitmap's own memory can be freed here.
		bitmap.recycle();
	}

	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glFrontFace(GL10.GL_CW);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		// Each face takes 4 vertices of 3 floats, which is 12 floats: Square's 12 give 1 strip and
		// Die's 72 give 6. Drawing the strips one by one keeps the faces from joining each other.
		for(int face = 0; face < vertexBuffer.capacity() / 12; face++)
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, face * 4, 4);

		// Turning both arrays off again leaves the client state as it was before draw.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
