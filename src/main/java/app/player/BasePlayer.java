/*
 * An abstract player base that also carries a k_2 buffer pool, a chain of byte transforms and a
 * line-based stream encoder, all working through the one delegate field. The no-argument
 * constructor makes delegate a queue for obtainBuffer and recycleBuffer, the Object constructor
 * stores any value, and encodeStream replaces it with a PrintStream. transform casts delegate to
 * BasePlayer and l casts it to j_2, so which methods work depends on what delegate holds at the
 * time. Playback control and block writing are left to subclasses.
 */
package app.player;

import a2.m_2;

import app.map.MapLayerHolder;
import app.player.model.TrackGroups;
import app.player.model.Timeline;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;

import j1.k_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.glide.uri.b0_2;
import app.glide.uri.j_2;
import app.glide.uri.t_2;
import app.glide.uri.u_2;

public abstract class BasePlayer implements u_2 {
    private static final int POOL_SIZE = 20;

  /**
   * A pooled buffer is reused when the queue has one; otherwise the subclass makes a new one.
   * delegate must be the queue.
   */
  public final k_2 obtainBuffer() {
    k_2 buffer = ((Queue<k_2>) delegate).poll();
    return buffer == null ? createBuffer() : buffer;
  }

  /**
   * Once 20 buffers are queued, further ones are dropped instead of offered, so the pool stays
   * bounded.
   */
  public final void recycleBuffer(k_2 buffer) {
    if (((Queue<k_2>) delegate).size() < POOL_SIZE) {
      ((Queue<k_2>) delegate).offer(buffer);
    }
  }

  public void onReady(){

  }

 public Object delegate;

  public BasePlayer(int i) {
  }

  public BasePlayer(Object delegate) {
    this.delegate = delegate;
  }

  public BasePlayer() {
    // Reading the table makes sure m_2 is initialized before the pool is created
    char[] table = m_2.a;
    ArrayDeque<k_2> recycledBuffers = new ArrayDeque<>(POOL_SIZE);
    delegate = recycledBuffers;
  }

  public abstract void setDataSourceFd(AssetFileDescriptor afd);
  public abstract void setPlayWhenReady(boolean playWhenReady);

  public abstract void seekTo(long position);

  public abstract void setVolume(float volume);

  public abstract void setVideoSurface(Surface surface);

  public abstract void setPlaybackParams(float speed, float pitch);

  public abstract void prepare();

public abstract void setDataSource(String data, Map header);

  public abstract byte[] transformBlock(byte[] private_bytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

  // Runs the bytes through the delegate chain first, then through this stage
  public final byte[] transform(byte[] bytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // With delegate null the chain ends here; a delegate that is not a BasePlayer fails the cast.
    if (delegate!=null)
     bytes =((BasePlayer)delegate).transform(bytes);
    return transformBlock(bytes);
  }

  public abstract void beginBlock();

  public abstract void flushBlock();

  // Reads the input in lines of 57 bytes and writes each line in groups of 3 bytes
  public final void encodeStream(ByteArrayInputStream inputStream, ByteArrayOutputStream outputStream) throws IOException {
    flushBlock();
    byte[] bytes = new byte[57];
    // delegate is overwritten with a PrintStream over the output, so a pool or chain it held is no
    // longer reached through it.
    delegate = new PrintStream(outputStream);
    while (true){
      int total = 0;
      // Fills bytes from index 0; total becomes the count read, 57 for a full line or fewer once
      // read returns -1.
      for(int i = 0; true; i++){
        if (i < 57) {
          int read = inputStream.read();
          if (read == -1){
            break;
          }else{
            bytes[i] = (byte) read;
            total++;
          }
        }else{
         total = 57;
          break;
        }
      }
      // Input whose length is a multiple of 57 stops here: for example, 114 bytes give two full
      // lines, each followed by println, then total 0.
      if (total == 0){
        break;
      }
      int j = 0;
      do {
        beginBlock();
        // Each step writes 3 bytes while they fit, then the remainder; for example, total 8 writes
        // 3 at 0, 3 at 3 and 2 at 6.
        int next = j+3;
        if (next<=total){
          beginBlock();
          writeBlock(outputStream, bytes, j,3);
        }else{
          writeBlock(outputStream, bytes, j, total - j);
        }
        beginBlock();
        j = next;
      }while (j<total);
      flushBlock();
      // A short line means the input is exhausted, so no newline follows it.
      if (total<57){
        break;
      }else{
        PrintStream printStream = (PrintStream) delegate;
        printStream.println();
      }
    }
  }

  public abstract k_2 createBuffer();

  public abstract BasePlayer copyWith(MapLayerHolder progress);

  public abstract void writeBlock(ByteArrayOutputStream byteArrayOutputStream, byte[] bytes, int offset, int length) throws IOException;


  @Override
  public final t_2 l(b0_2 factory) {
    return new m1.f((j_2) delegate,2);
  }


  public abstract TrackGroups getTrackGroups();

  public abstract Timeline replaceTimeline(int newState, Timeline progress);

  public abstract int getPlaybackState();

  public abstract long getDuration();

  public abstract long getCurrentPosition();

  public abstract float getVolume();

  public abstract void stop();

  public abstract void release();

  public abstract boolean isPlaying();

  public abstract void pause();

  public abstract void play();

  public abstract void reset();


}
