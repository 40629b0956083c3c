package com.taldevo.proto.rpc;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 *
 * a pending data service has a notion of "we are sending too much data, stop sending data".
 *
 * the pending data service has an advised bandwidth of how much data is advised to be transmitted
 *
 */
public class RpcServiceQos implements IRpcServiceQos{

    final private long mMaximumDataAllowed;
    final private AtomicLong mPendingAmount;
    private final Set<IRpcServiceQosChangeListener> mListeners;

    public RpcServiceQos(long maximumDataAllowed) {
        mMaximumDataAllowed = maximumDataAllowed;
        mPendingAmount = new AtomicLong(0);
        // A concurrent set, because listeners may register or unregister from other threads while
        // a notification is running.
        mListeners = Collections.newSetFromMap(new ConcurrentHashMap<IRpcServiceQosChangeListener,Boolean>());
    }

    private void notifyAmount(){
        // Iterates over a copy, so a listener may unregister itself from inside its callback.
        Iterator<IRpcServiceQosChangeListener> it = new HashSet<>(mListeners).iterator();

        while(it.hasNext()){
            it.next().onPendingDataChanged();
        }
    }

    public void decreasePendingDataSize(long delta){
        // Clamps at zero when more is subtracted than was added.
        if(mPendingAmount.addAndGet(-1*delta) < 0) {
            mPendingAmount.set(0);
        }
        notifyAmount();
    }

    public long getPendingData(){
        return mPendingAmount.get();
    }

    public void increasePendingDataSize(long delta){
        mPendingAmount.addAndGet(delta);
        notifyAmount();
    }

    @Override
    public boolean isSendingAdvised(){
        // Strictly less than the cap: with the cap at 3,145,728, a pending amount of exactly
        // 3,145,728 is not advised.
        return mMaximumDataAllowed > mPendingAmount.get();
    }

    @Override
    public void registerListener(IRpcServiceQosChangeListener listener){mListeners.add(listener);}
    @Override
    public void unregisterListener(IRpcServiceQosChangeListener listener){mListeners.remove(listener);}
}
