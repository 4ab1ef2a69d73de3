/*
 * Base for native adapters: adds a getter for the cached ad and requires showIn, which renders the
 * ad inside a caller-supplied container instead of through show.
 */
package ad.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.IAdShowListener;

public abstract class BaseNativeAdapter<T> extends BaseAdapter<IAdShowListener, T>
{
    public T getAd()
    {
        return this.ad;
    }

    public abstract void showIn(@NonNull Context context, ViewGroup adContainer, IAdShowListener listener);
}
