package com.velrarex.tron_base.frame.view.itoast;

import android.widget.Toast;

/**
 * desc   : Toast 显示策略接口
 */
public interface IToastStrategy
{
	/** Toast 短时间 */
	int SHORT_DURATION_TIMEOUT = 2000;
	/** Toast 长时间 */
	int LONG_DURATION_TIMEOUT = 3500;

	/**
	 * 绑定 Toast 对象
	 */
	void bind(Toast toast);

	/**
	 * 展示
	 */
	void show(CharSequence text);

	/**
	 * 取消
	 */
	void cancel();
}
