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

/**
 * Reads the Google advertising id by binding to the Play services identifier service directly.
 */
public final class AdvertisingIdProvider
{
  public static void fetchAdIdAsync(final Context paramContext)
  {
    // Fetches only once; after an id is stored under avid, later calls do nothing.
    if (!PreferenceManager.getDefaultSharedPreferences(paramContext).contains("avid")) {
      try
      {
        new Thread(new Runnable()
        {
          @Override
          public void run()
          {
            AdvertisingIdProvider.AdIdInfo localAdIdInfo = null;
            try
            {
              localAdIdInfo = AdvertisingIdProvider.queryAdInfo(paramContext);
            }
            catch (Exception localException) {}
            // A failed query leaves the key absent, so the next call tries again.
            if (localAdIdInfo != null) {
              PreferenceManager.getDefaultSharedPreferences(paramContext).edit().putString("avid", localAdIdInfo.getAdId()).apply();
            }
          }
        }).start();
      }
      catch (Exception localException) {}
    }
  }
  
  public static AdIdInfo queryAdInfo(Context paramContext)
    throws Exception
  {
    // Binding blocks until the service connects, so calling from the main thread would deadlock;
    // such calls are rejected.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Cannot be called from the main thread");
    }
    // Throws NameNotFoundException when the Play Store is not installed.
    paramContext.getPackageManager().getPackageInfo("com.android.vending", 0);
    AdIdConnection localAdIdConnection = new AdIdConnection();
    Intent localIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
    localIntent.setPackage("com.google.android.gms");
    try
    {
      // Flag 1 is Context.BIND_AUTO_CREATE.
      if (paramContext.bindService(localIntent, localAdIdConnection, 1))
      {
        AdIdBinder localAdIdBinder = new AdIdBinder(localAdIdConnection.takeBinder());
        // The second field is filled from transaction 2 with true passed in.
        return new AdIdInfo(localAdIdBinder.getAdId(), localAdIdBinder.setAdTrackingLimited(true));
      }
    }
    finally
    {
      // Unbinds on every path, including a failed bind and exceptions.
      paramContext.unbindService(localAdIdConnection);
    }
    throw new IOException("Google Play connection failed");
  }
  
  // Raw binder client for the advertising id service.
  private static final class AdIdBinder
    implements IInterface
  {
    private IBinder binder;
    
    public AdIdBinder(IBinder paramIBinder)
    {
      this.binder = paramIBinder;
    }
    
    @Override
    public IBinder asBinder()
    {
      return this.binder;
    }
    
    public String getAdId()
      throws RemoteException
    {
      Parcel localParcel2 = Parcel.obtain();
      Parcel localParcel1 = Parcel.obtain();
      try
      {
        localParcel2.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Transaction code 1 returns the id string after the interface token.
        this.binder.transact(1, localParcel2, localParcel1, 0);
        // Rethrows any exception written by the remote side before the reply is read.
        localParcel1.readException();
        String str = localParcel1.readString();
        return str;
      }
      finally
      {
        localParcel1.recycle();
        localParcel2.recycle();
      }
    }
    
    public boolean setAdTrackingLimited(boolean paramBoolean)
      throws RemoteException
    {
      Parcel localParcel2 = Parcel.obtain();
      Parcel localParcel1 = Parcel.obtain();
      try
      {
        localParcel2.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        localParcel2.writeInt(paramBoolean ? 1 : 0);
        this.binder.transact(2, localParcel2, localParcel1, 0);
        localParcel1.readException();
        return 0 != localParcel1.readInt();
      }
      finally
      {
        localParcel1.recycle();
        localParcel2.recycle();
      }
    }
  }
  
  private static final class AdIdConnection
    implements ServiceConnection
  {
    /**
     * Capacity 1 hands over a single binder from the main-thread callback to the waiting worker.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    boolean consumed = false;
    
    @Override
    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
    {
      try
      {
        this.binderQueue.put(paramIBinder);
      }
      catch (InterruptedException localInterruptedException) {}
    }
    
    @Override
    public void onServiceDisconnected(ComponentName paramComponentName) {}
    
    /**
     * Can be used only once per connection; a second call throws. take() blocks with no timeout
     * until the service connects.
     */
    public IBinder takeBinder()
      throws InterruptedException
    {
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
    /**
     * Stored but never read back through any accessor.
     */
    private final boolean limitAdTracking;
    
    AdIdInfo(String paramString, boolean paramBoolean)
    {
      this.adId = paramString;
      this.limitAdTracking = paramBoolean;
    }
    
    public String getAdId()
    {
      return this.adId;
    }
  }
}
