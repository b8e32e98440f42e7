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
 * Draws a word as a row of textured quads, one per character. Texture coordinates for each
 * character come from the font file read by ReadXMLFile.
 */
public class TextSquare {

	/**
	 * Unit quad from -1 to 1 in strip order: bottom-left, top-left, bottom-right, top-right. draw
	 * sets GL_CW to match this winding.
	 */
	private float vertices[] = { -1.0f,-1.0f, 0.0f,
								  -1.0f, 1.0f, 0.0f,
			                       1.0f,-1.0f, 0.0f,
			                       1.0f, 1.0f, 0.0f };	    	  	

    /**
     * Scratch array reused for every letter. put copies it into that letter's buffer, so
     * overwriting it for the next letter leaves earlier buffers unchanged.
     */
    private float texture[]	= new float[8];    	
	
    private FloatBuffer   vertexBuffer;    // buffer holding the vertices
    private FloatBuffer[] textureBuffer;   // buffer holding the texture coordinates
            
    private int[] textures = new int[1];

    private ReadXMLFile xml;
    private Context context;
    private float[] widths;
    
    public TextSquare(Context context, String word, String font) { 
		 
    	this.context = context;
		
    	char[] letters = word.toCharArray();
    	
    	textureBuffer = new FloatBuffer[letters.length];
    	
    	widths =  new float[letters.length];
    	
    	xml  = new ReadXMLFile(context, font);
    	
    	// GL reads vertex data from direct buffers in native byte order, at 4 bytes per float.
    	ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
    	byteBuf.order(ByteOrder.nativeOrder());
    	vertexBuffer = byteBuf.asFloatBuffer();
    	vertexBuffer.put(vertices);
    	vertexBuffer.position(0);
    	
    	for(int i = 0 ; i < textureBuffer.length ; i++){    	
	    	// Corners follow the vertex order. (x1,y1) goes with bottom-left, (x1,y2) with
	    	// top-left, (x2,y1) with bottom-right and (x2,y2) with top-right.
	    	texture[0]= xml.x1(letters[i]);
	    	texture[1]= xml.y1(letters[i]);
	    	texture[2]= xml.x1(letters[i]);
	    	texture[3]= xml.y2(letters[i]);
	    	texture[4]= xml.x2(letters[i]);
	    	texture[5]= xml.y1(letters[i]);
	    	texture[6]= xml.x2(letters[i]);
	    	texture[7]= xml.y2(letters[i]);    
	    	    	
	    	byteBuf = ByteBuffer.allocateDirect(texture.length * 4);
	    	byteBuf.order(ByteOrder.nativeOrder());
	    	textureBuffer[i] = byteBuf.asFloatBuffer();
	    	textureBuffer[i].put(texture);
	    	textureBuffer[i].position(0);
	    	widths[i]=xml.wid(letters[i]);
    	}    
	}    
    
	// Load a texture into the renderer
	public void loadGLTexture(GL10 gl, int texture) {						
	
		// texture is a drawable resource id, not a GL texture name.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),texture);

		// Generate one texture pointer
		gl.glGenTextures(1, textures, 0);
		// ...and bind it to our array
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Create Nearest Filtered Texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		// Use the Android GLUtils to specify a two-dimensional texture image
		// from our bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Clean up
		bitmap.recycle();

		
		
	}

	public void draw(GL10 gl, int letter) {			    	
 
		// enable the vertex array state
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		// enable the texture coordinate array state
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		//front facing
		gl.glFrontFace(GL10.GL_CW);
	
		// bind the texture. This is necessary to make it the texture used for future operations.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);		

		// Point to our vertex buffer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		// letter indexes the word's characters and must lie between 0 and length-1.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer[letter]);

		// Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);

		//Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);		      
		
	}
	
    /**
     * Each letter is translated, scaled and drawn, then the modelview is reset to identity. Any
     * transform set before this call therefore only affects the first letter.
     */
    public void draw(GL10 gl, float originX, float originY, float originZ, float halfWidth, float halfHeight) {    	
 	
    	
	for(int i = 0; i < textureBuffer.length; i++){
		
		gl.glTranslatef(originX,originY,originZ); 
		
		gl.glScalef(halfWidth, halfHeight, 1.0f); 			
			     
					this.draw(gl,i);
					
					gl.glLoadIdentity();	
					
					// The quad is 2*halfWidth wide but the origin advances 1.2*halfWidth. For example,
					// halfWidth 0.5 gives quads 1.0 wide placed 0.6 apart.
					originX+=1.2*halfWidth;

					
	    
	    }

     }    
}
