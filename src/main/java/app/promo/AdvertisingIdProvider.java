/*
 * Reads the device's advertising id from the Google Play services advertising id service and
 * caches it in default shared preferences under "avid". fetchAdIdAsync starts a worker thread that
 * calls queryAdInfo. queryAdInfo binds the service, blocks on AdIdConnection until the binder
 * arrives, then asks for the id over raw Parcel transactions through AdIdBinder. Failures are
 * swallowed, so the preference stays absent and a later call can try again.
 */
package app.promo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdProvider
{
  public static void fetchAdIdAsync(final Context context)
  {
    // Once an id is cached, no thread is started.
    if (!PreferenceManager.getDefaultSharedPreferences(context).contains("avid")) {
      try
      {
        new Thread(new Runnable()
        {
          @Override
          public void run()
          {
            AdvertisingIdProvider.AdIdInfo info = null;
            try
            {
              // Any failure, such as a missing Play Store or a failed bind, leaves info null, so
              // nothing is stored.
              info = AdvertisingIdProvider.queryAdInfo(context);
            }
            catch (Exception e) {}
            if (info != null) {
              PreferenceManager.getDefaultSharedPreferences(context).edit().putString("avid", info.getAdId()).apply();
            }
          }
        }).start();
      }
      catch (Exception e) {}
    }
  }
  
  public static AdIdInfo queryAdInfo(Context context)
    throws Exception
  {
    // The caller blocks until the connection callback delivers the binder, and that callback runs
    // on the main thread, so a main-thread caller would wait on itself.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Cannot be called from the main thread");
    }
    // Throws NameNotFoundException when the Play Store app is not installed, which ends the query
    // before any bind.
    context.getPackageManager().getPackageInfo("com.android.vending", 0);
    AdIdConnection connection = new AdIdConnection();
    Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
    intent.setPackage("com.google.android.gms");
    try
    {
      // When the bind fails, the finally block still unbinds and the IOException below follows.
      if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
      {
        // takeBinder blocks until onServiceConnected has put the binder in the queue.
        AdIdBinder binder = new AdIdBinder(connection.takeBinder());
        return new AdIdInfo(binder.getAdId(), binder.isLimitAdTrackingEnabled(true));
      }
    }
    finally
    {
      // Runs both after the id and flag are read and after a failed bind.
      context.unbindService(connection);
    }
    throw new IOException("Google Play connection failed");
  }
  
  // Raw binder client for the advertising id service.
  private static final class AdIdBinder
    implements IInterface
  {
    private IBinder binder;
    
    public AdIdBinder(IBinder binder)
    {
      this.binder = binder;
    }
    
    @Override
    public IBinder asBinder()
    {
      return this.binder;
    }
    
    public String getAdId()
      throws RemoteException
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // The reply carries an exception header and then the id string; readException rethrows any
        // remote failure before the string is read.
        this.binder.transact(1, data, reply, 0);
        reply.readException();
        return reply.readString();
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
    
    public boolean isLimitAdTrackingEnabled(boolean limited)
      throws RemoteException
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // The boolean travels as int 1 or 0, and the reply int is read back as true when non-zero.
        data.writeInt(limited ? 1 : 0);
        this.binder.transact(2, data, reply, 0);
        reply.readException();
        return 0 != reply.readInt();
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
  }
  
  private static final class AdIdConnection
    implements ServiceConnection
  {
    /**
     * Capacity 1 holds the single binder handed from the connection callback to the waiting
     * thread.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    boolean consumed = false;
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
      try
      {
        // put blocks only if a binder is already queued.
        this.binderQueue.put(service);
      }
      catch (InterruptedException e) {}
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {}
    
    public IBinder takeBinder()
      throws InterruptedException
    {
      // A second take would wait on the emptied queue, so it throws instead.
      if (this.consumed) {
        throw new IllegalStateException();
      }
      this.consumed = true;
      return this.binderQueue.take();
    }
  }
  
  public static final class AdIdInfo
  {
    private final String adId;
    private final boolean limitAdTracking;
    
    AdIdInfo(String adId, boolean limitAdTracking)
    {
      this.adId = adId;
      this.limitAdTracking = limitAdTracking;
    }
    
    public String getAdId()
    {
      return this.adId;
    }
  }
}
