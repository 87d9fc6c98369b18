/*
 * Delivers one int result and one path string across processes over Binder, as a callback. The
 * nested Stub is subclassed on the receiving side and turns incoming transactions into
 * onTracKResult calls. Proxy wraps a remote IBinder and turns onTracKResult calls into
 * transactions. asInterface chooses between them: a Binder from this process is returned as is,
 * and any other is wrapped in a Proxy. Proxy writes the token, the int and the string in the same
 * order that onTransact reads them, so the two must be changed together.
 */
package com.zalbera.rabbit.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITrackResultListener extends IInterface {

	// 开始记录结果回调接口
	void onTracKResult(int result,String path) throws RemoteException;

	//本地Stub实现类
	static abstract class Stub extends Binder implements ITrackResultListener {
		/**
		 * Proxy writes this as the interface token and enforceInterface checks it, so both sides
		 * must use the identical string.
		 */
		private static final String DESCRIPTOR = "com.zalbera.rabbit.service.aidl.ITrackResultListener";

		/**
		 * First app-defined transaction code; Proxy and onTransact must agree on it.
		 */
		static final int TRANSACTION_onTracKResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			attachInterface(this, DESCRIPTOR); //attachInterface这个作用是将这个Binder标记为this IInterface
		}

		/**
		 * 将本地Stub对象或者Stub.Proxy对象转换成一个服务对象
		 */
		public static ITrackResultListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Yields the Stub itself only when obj lives in this process and was attached under
			// this descriptor in the constructor.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ITrackResultListener) {
				return (ITrackResultListener) iin;
			}
			// Any other binder, such as one from another process, gets a Proxy that marshals each
			// call.
			return new ITrackResultListener.Stub.Proxy(obj);
		}
	
		@Override
		public IBinder asBinder() {
			return this;
		}
		/**
		 * 服务端响应请求的函数，值响应数据并返回，与Stub.Proxy.transact的传递数据相对应
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Binder's descriptor query, answered with DESCRIPTOR.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onTracKResult: { 
				data.enforceInterface(DESCRIPTOR);
				/*
				 * data 客户端传递过来的数据
				 * _arg0、_arg1 客户端传递过来的结果
				 * reply 返回数据给客户端
				 */
				int _arg0 = data.readInt();
				String _arg1 = data.readString();
				this.onTracKResult(_arg0,_arg1);
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		//代理类（通过asInterface直接返回Proxy对象） Proxy作为服务的使用者,即调用者,通过它的transact来发送请求并返回请求的数据
		private static class Proxy implements ITrackResultListener {
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onTracKResult(int result,String path) throws RemoteException {
				Parcel _data = Parcel.obtain();//客户端读取的数据
				Parcel _reply = Parcel.obtain();//客户端读取的返回结果
				try {
					_data.writeInterfaceToken(DESCRIPTOR);				//写入服务标示，验证数据发送给正确的服务
					_data.writeInt(result);								//写入结果
					_data.writeString(path);							//写入结果
					// Flags 0 makes a two-way call, so it blocks until the receiver's onTransact
					// has run and filled _reply.
					mRemote.transact(Stub.TRANSACTION_onTracKResult, _data, 	//发送数据、写入_data，返回数据写入_reply
							_reply, 0);
					_reply.readException();	 
													//读取异常信息，如果出错，上面方法会抛出异常
				} finally {
					// Both parcels come from a pool, so finally returns them even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

}
