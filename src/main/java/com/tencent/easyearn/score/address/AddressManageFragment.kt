/*
 * Shows the user's receiving addresses and lets them add, edit, delete or set a default address,
 * or pick one when in choose mode. onCreate reads the arguments built by createArgsBundle.
 * onViewCreated wires the views and observes two LiveData sources on the activity-scoped
 * AddressViewModel: the list and its load status. Both feed into either updateAddressListView or
 * showLoadingView. Row actions come back from ReceiveAddressAdapter through the four method
 * references passed at construction. The title bar, the system back callback and choosing an item
 * all leave through back(), which pops the nav stack and sets an OK result on the activity.
 */
package com.tencent.easyearn.score.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.ui.LoadingDelayer
import com.tencent.easyearn.common.ui.showDualChoiceDialog
import com.tencent.easyearn.common.ui.widget.LoadingView
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.logic.model.UIStatus
import com.tencent.easyearn.score.address.adapter.ReceiveAddressAdapter
import com.tencent.easyearn.score.address.model.ReceiveAddress
import com.tencent.easyearn.score.address.viewmodel.AddressViewModel
import com.tencent.easyearn.useroperation.R
import kotlinx.coroutines.launch


private val TAG = AddressManageFragment::class.java.simpleName


private const val ARG_IS_CHOOSE_MODE = "is_choose_mode"
private const val ARG_IS_FROM_LOTTERY = "is_from_lottery"

class AddressManageFragment : Fragment(R.layout.op_score_fragment_address_manage) {

    /**
     * Created on first use with this fragment. showLoadingView and updateAddressListView hand
     * their view changes to it as blocks instead of applying them directly.
     */
    private val loadingDelayer: LoadingDelayer by lazy {
        LoadingDelayer(this)
    }

    /**
     * Scoped to the host activity, so the list, status and candidate address are shared with other
     * fragments of that activity and outlive this fragment being popped.
     */
    private val addressViewModel: AddressViewModel by activityViewModels()

    /**
     * The four callbacks map, in the constructor's order, to row tap, default button, edit and
     * delete on this fragment.
     */
    private val adapter: ReceiveAddressAdapter by lazy {
        ReceiveAddressAdapter(
            this::clickAddressItem,
            this::setAsDefault,
            this::editAddress,
            this::deleteAddress
        )
    }

    /**
     * Lazy because findNavController only works once the fragment sits inside a NavHostFragment,
     * which is not yet true while fields are initialized.
     */
    private val navController: NavController by lazy {
        findNavController()
    }

    /** 注册返回处理方法 */
    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        // Enabled from construction, so while this fragment is started every system back press
        // runs back() instead of the default handling.
        override fun handleOnBackPressed() {
            back()
        }
    }

    /** 是否处于地址选择模式 */
    private var isChooseMode = false

    /** 是否是从扭蛋页面进入的管理 */
    private var isFromLottery = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave both flags false, so the fragment defaults to plain management
        // mode.
        arguments?.let {
            isChooseMode = it.getBoolean(KEY_CHOOSE_MODE, false)
            isFromLottery = it.getBoolean(KEY_FROM_LOTTERY, false)
        }
        LogUtils.d("devlog","isFromLottery1111:${isFromLottery}")
    }

    /**
     * The keys here must match those read in onCreate. For example, createArgsBundle(true) yields
     * is_choose_mode=true and, through the default parameter, is_from_lottery=false.
     */
    companion object {
        private const val KEY_CHOOSE_MODE = "is_choose_mode"
        private const val KEY_FROM_LOTTERY = "is_from_lottery"

        /**
         * 创建 Bundle，用于导航传递参数
         * @param isChooseMode 是否为选择模式（true：用户可以选择地址；false：仅供管理）
         * @param isFromLottery 是否从抽奖页面进入（true：从抽奖页面进入；false：正常进入）
         * @return Bundle 包含页面参数
         */
        @JvmStatic
        fun createArgsBundle(isChooseMode: Boolean, isFromLottery: Boolean = false) = bundleOf(
            KEY_CHOOSE_MODE to isChooseMode,
            KEY_FROM_LOTTERY to isFromLottery
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Observed with viewLifecycleOwner so the observers stop when the view is destroyed and
        // are not added twice if the view is recreated while the fragment stays on the back stack.
        addressViewModel.getAddressList().observe(viewLifecycleOwner) {
            updateAddressListView(it)
        }
        // IDLE leaves the screen unchanged. ERROR reuses the null-list branch of
        // updateAddressListView to show the tappable error text, and also toasts the error's desc.
        addressViewModel.addressListStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                is UIStatus.IDLE -> {
                    // do nothing
                }
                is UIStatus.LOADING -> {
                    showLoadingView()
                }
                is UIStatus.ERROR -> {
                    updateAddressListView(null)
                    ToastUtil.toastStr(status.error.desc)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the dispatcher only invokes it while
        // this fragment is at least started and drops it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    // 初始化视图组件，设置点击事件等
    private fun initView() {
        // 初始化视图组件
        requireView().findViewById<LoadingView>(R.id.progressView).visibility = View.VISIBLE
        // Starting state before any data arrives: only the progress view shows. The add button and
        // empty text are INVISIBLE rather than GONE, so they keep their layout space.
        requireView().findViewById<Button>(R.id.addAddressBtn).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.emptyView).visibility = View.INVISIBLE
        requireView().findViewById<TitleBar>(R.id.titleBar).setTitle("收货地址管理")

        // 标题拦点击返回
        requireView().findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            back()
        }

        // 显示地址列表
        requireView().findViewById<RecyclerView>(R.id.addressRecycleView).apply {
            this.adapter = this@AddressManageFragment.adapter
            this.layoutManager = LinearLayoutManager(requireContext())
        }

        // 设定添加地址按钮点击触发动作
        requireView().findViewById<Button>(R.id.addAddressBtn).setOnClickListener {
            addAddress()
        }

        // 设定无地址提示/错误提示点击触发地址刷新动作
        requireView().findViewById<TextView>(R.id.emptyView).setOnClickListener {
            // The empty/error text doubles as a retry button; true is passed straight through to
            // the view model's refreshAddressList.
            refreshAddressList()
        }
    }

    private fun refreshAddressList() {
        addressViewModel.refreshAddressList(true)
    }

    /**
     * There are three outcomes, all applied inside loadingDelayer.dismiss. A null list means a
     * load error: the error text is enabled for retry and the add button is hidden. An empty list
     * shows the no-address text together with the add button. Otherwise the list is shown and
     * handed to the adapter, which replaces its whole contents. For example, an ERROR status calls
     * this with null, while a successful load of zero addresses lands in the second branch.
     */
    private fun updateAddressListView(addressList: List<ReceiveAddress>?) {
        loadingDelayer.dismiss {
            requireView().findViewById<LoadingView>(R.id.progressView).visibility = View.GONE
            if (addressList == null) {
                requireView().findViewById<TextView>(R.id.emptyView).text =
                    resources.getString(R.string.op_score_address_list_error)
                requireView().findViewById<TextView>(R.id.emptyView).isEnabled = true
                requireView().findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.addAddressBtn).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.addressRecycleView).visibility =
                    View.INVISIBLE
            } else if (addressList.isEmpty()) {
                requireView().findViewById<TextView>(R.id.emptyView).text =
                    resources.getString(R.string.op_score_address_list_none)
                requireView().findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.addAddressBtn).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.addressRecycleView).visibility =
                    View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.emptyView).visibility = View.INVISIBLE
                requireView().findViewById<Button>(R.id.addAddressBtn).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.addressRecycleView).visibility =
                    View.VISIBLE
                adapter.updateAddresses(addressList)
            }
        }
    }

    /**
     * Hides everything but the progress view, undoing whichever state updateAddressListView last
     * set. The block goes to loadingDelayer.show rather than running directly.
     */
    private fun showLoadingView() {
        loadingDelayer.show {
            requireView().findViewById<LoadingView>(R.id.progressView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.emptyView).visibility = View.INVISIBLE
            requireView().findViewById<Button>(R.id.addAddressBtn).visibility = View.INVISIBLE
            requireView().findViewById<RecyclerView>(R.id.addressRecycleView).visibility =
                View.INVISIBLE
        }
    }

    /**
     * Row taps only act in choose mode. back() pops first. If nothing could be popped, it has
     * already set the result and asked the activity to finish, and this method then throws. After
     * a successful pop, the candidate is stored in the activity-scoped view model, which outlives
     * this fragment.
     */
    private fun clickAddressItem(address: ReceiveAddress) {
        if (isChooseMode) {
            if (!back()) {
                throw IllegalStateException("Address choose mode is not supported if AddressManageFragment is the root of navigation graph.")
            }
            addressViewModel.updateCandidateAddress(address)
        }
    }

    /**
     * A row that is already the default only gets a toast. Otherwise the suspend call runs in the
     * fragment's lifecycleScope, so it is cancelled if the fragment is destroyed. Only a failed
     * result is reported, as a toast of its desc.
     */
    private fun setAsDefault(address: ReceiveAddress) {
        if (address.isDefault) {
            ToastUtil.toastStr("已经是默认地址啦~")
        } else {
            lifecycleScope.launch {
                val result = addressViewModel.setDefaultAddress(address)
                if (!result.isSuccess) {
                    ToastUtil.toastStr(result.desc)
                }
            }
        }
    }

    /**
     * Uses the add-address action with no arguments. editAddress uses a separate action and passes
     * the address through AddressEditFragment.createArgsBundle.
     */
    private fun addAddress() {
        navController.navigate(R.id.op_score_action_add_address)
    }

    private fun editAddress(address: ReceiveAddress) {
        navController.navigate(
            R.id.op_score_action_edit_address,
            AddressEditFragment.createArgsBundle(address)
        )
    }

    private fun deleteAddress(address: ReceiveAddress) {
        lifecycleScope.launch {
            // The dialog suspends this coroutine until the user chooses. Deletion is only
            // requested when it returns true, and failures surface as a toast of the result's
            // desc.
            if (showDualChoiceDialog(
                    desc = "确认要删除该地址吗?", yesBtnStr = "删除"
                )
            ) {
                val result = addressViewModel.deleteAddress(address)
                if (!result.isSuccess) {
                    ToastUtil.toastStr(result.desc)
                }
            }
        }
    }

    /**
     * 返回上一级目录。
     *
     * 调用 findNavController().popBackStack() 尝试从导航控制器的堆栈中返回上一个页面。
     * 如果堆栈中没有其他页面，popBackStack 将返回 false。
     * 如果 popBackStack 返回 false，则调用 requireActivity().finish() 结束当前 Activity。
     */
    private fun back() =
        navController.popBackStack().also {
            // The activity's result is set to RESULT_OK with an empty intent whatever popBackStack
            // returned, so a caller that started the activity for a result gets OK on any exit
            // through here. The pop outcome is returned, and false also finishes the activity.
            val intent = Intent()
            requireActivity().setResult(Activity.RESULT_OK, intent)
            if (!it) {
                requireActivity().finish()
            }
        }
}
