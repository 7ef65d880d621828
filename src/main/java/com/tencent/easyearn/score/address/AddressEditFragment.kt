/*
 * Shows a form for creating or editing a receive address, using the address passed in the
 * arguments or a blank one. Any edit re-checks whether all four fields are filled, which turns the
 * save button on or off, and re-styles the edited field. A three-level province, city and county
 * picker fills the district text and writes the district and adcode straight into the shared
 * `address` object. Saving checks the phone and the consent box, copies the other fields into that
 * same object, and submits it through `AddressViewModel`. On success it navigates away; on failure
 * it toasts the result's `desc`.
 */
package com.tencent.easyearn.score.address

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.tencent.easyearn.common.logic.CommonConfigManager
import com.tencent.easyearn.common.ui.pickerview.builder.OptionsPickerBuilder
import com.tencent.easyearn.common.ui.pickerview.view.OptionsPickerView
import com.tencent.easyearn.common.util.ScreenUtil
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.setAntiFastClickListener
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.logic.ext.navigateSafe
import com.tencent.easyearn.score.address.model.DistrictPickerViewData
import com.tencent.easyearn.score.address.model.ReceiveAddress
import com.tencent.easyearn.score.address.viewmodel.AddressViewModel
import com.tencent.easyearn.score.address.viewmodel.DistrictViewModel
import com.tencent.easyearn.useroperation.R
import kotlinx.android.synthetic.main.op_score_fragment_address_edit.*
import kotlinx.coroutines.launch


private const val ARG_ADDRESS = "receive_address"

class AddressEditFragment : Fragment(R.layout.op_score_fragment_address_edit) {

    companion object {
        /**
         * createArgsBundle writes under this key and the lazy `address` reads it back, so both
         * depend on it.
         */
        private const val ARGUMENT_ADDRESS = "receive_address"

        @JvmStatic
        fun createArgsBundle(address: ReceiveAddress): Bundle {
            return bundleOf(ARGUMENT_ADDRESS to address)
        }
    }

    private lateinit var districtPv: OptionsPickerView<DistrictPickerViewData>
    /**
     * This single instance is edited by the picker callback and by save(), then submitted as a
     * whole. With no arguments it becomes a fresh ReceiveAddress.
     */
    private val address: ReceiveAddress by lazy {
        arguments?.getParcelable(ARGUMENT_ADDRESS) ?: ReceiveAddress()
    }

    private val addressViewModel: AddressViewModel by activityViewModels()
    private val districtViewModel: DistrictViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // District loading starts in onCreate, before the view exists. The picker stays blocked
        // until isDistrictDataReady() reports true.
        districtViewModel.initData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        titleBar.setTitle(if (address.isNewAddress()) "新增收货地址" else "修改收货地址")
        titleBar.setBackClickListener { findNavController().navigateUp() }

        // 权限声明
        checkLayout.isVisible = CommonConfigManager.getInstance().isNeedShowAddressTip && address.isNewAddress()

        initDistrictPicker()
        nameItemView.setAntiFastClickListener {
            ScreenUtil.showSoftInput(requireContext(), nameEt)
        }
        phoneItemView.setAntiFastClickListener {
            ScreenUtil.showSoftInput(requireContext(), phoneEt)
        }
        detailAddressItemView.setAntiFastClickListener {
            ScreenUtil.showSoftInput(requireContext(), detailAddressEt)
        }

        // Each watcher re-runs check() and restyles its own field. The setText calls in the edit
        // prefill below fire these watchers too.
        nameEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                check()
                updateEditTextStyle(nameEt)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        phoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                check()
                updateEditTextStyle(phoneEt)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        districtEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                check()
                updateEditTextStyle(districtEt)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        detailAddressEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                check()
                updateEditTextStyle(detailAddressEt)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        saveBtn.setAntiFastClickListener {
            save()
        }

        // For an existing address the district text comes from the stored string, and its adcode
        // stays in `address` so the picker can preselect it.
        if (!address.isNewAddress()) {
            nameEt.setText(address.receiver)
            phoneEt.setText(address.phone)
            districtEt.setText(address.district)
            detailAddressEt.setText(address.detailAddress)
            defaultSwitch.isChecked = address.isDefault
        }
        // An empty new form fires no watcher, so this call is what disables the save button at the
        // start.
        check()
    }

    private fun initDistrictPicker() {
        // The guard stops indexing into lists that are not loaded yet.
        districtPv = OptionsPickerBuilder(requireContext()) { options1, options2, options3, _ ->
            if (districtViewModel.isDistrictDataReady().not()) {
                return@OptionsPickerBuilder
            }

            // The lists are nested by parent index. For example, options 2, 0, 3 pick
            // provinces[2], cities[2][0] and counties[2][0][3].
            val pro = districtViewModel.districtData.provinces[options1]
            val city = districtViewModel.districtData.cities[options1][options2]
            val area = districtViewModel.districtData.counties[options1][options2][options3]

            // The full names are joined with no separator.
            val district = pro.fullname + city.fullname + area.fullname
            districtEt.setText(district)

            // The county's adcode is used unless the county is a none entry. In that case the
            // city's adcode is stored instead.
            address.adcode = if (area.isNone().not()) area.adcode else city.adcode
            address.district = district
        }.isDialog(false)
            .setTitleBgColor(Color.WHITE)
            .setSubmitColor(Color.WHITE)
            .setTitleSize(16)
            .setSubCalSize(12)
            .setContentTextSize(16)
            .setSubmitText("完成")
            .setTitleText("选择地区")
            .setTextColorCenter(Color.parseColor("#17181A"))
            .setTextColorOut(Color.parseColor("#B317181A"))
            .setItemVisibleCount(7)
            .setLineSpacingMultiplier(3F)
            .isAlphaGradient(true)
            .build()

        // Both the row and the text field open the same picker.
        districtItemView.setAntiFastClickListener {
            showDistrictPicker()
        }
        districtEt.setAntiFastClickListener {
            showDistrictPicker()
        }
    }

    private fun showDistrictPicker() {
        // The keyboard is hidden first so it does not cover the picker.
        ScreenUtil.hideSoftInput(requireContext(), view)

        if (districtViewModel.isDistrictDataReady().not()) {
            ToastUtil.toastStr("行政区数据加载中")
            return
        }

        // The lists are reloaded on every opening.
        districtPv.setPicker(
            districtViewModel.districtData.provinces,
            districtViewModel.districtData.cities,
            districtViewModel.districtData.counties
        )
        // Preselection happens only when an adcode exists. getPickViewIndexs gives the province,
        // city and county indexes in that order.
        if (address.adcode.isNotEmpty()) {
            val indexArray = districtViewModel.getPickViewIndexs(address.adcode)
            districtPv.setSelectOptions(indexArray[0], indexArray[1], indexArray[2])
        }
        districtPv.show()
    }

    private fun check() {
        // Name and phone use isBlank, so text of only spaces counts as empty. District and detail
        // use isEmpty, so spaces there count as filled.
        saveBtn.isEnabled = !(
            nameEt.text.isBlank() || phoneEt.text.isBlank() ||
                districtEt.text.isEmpty() || detailAddressEt.text.isEmpty()
            )
    }

    // Filled-in fields are shown bold, empty ones in the normal style
    private fun updateEditTextStyle(editText: EditText) {
        // With BOLD = 1 and NORMAL = 0, empty text gives 1 xor 1 = 0 (normal) and filled text
        // gives 1 xor 0 = 1 (bold).
        val customStyle = Typeface.BOLD xor (if (editText.text.isNullOrEmpty()) Typeface.BOLD else Typeface.NORMAL)
        editText.setTypeface(null, customStyle)
    }

    private fun save() {
        // The phone format is checked only here, not in check(), so a filled but badly formed
        // number still enables the button.
        if (!StringUtil.isPhoneNumber(phoneEt.text.toString())) {
            ToastUtil.toastStr("请检查手机号是否输入正确")
            return
        }

        // The consent box matters only while its row is visible.
        if (checkLayout.isVisible && !cbCheck.isChecked) {
            ToastUtil.toastStr("请完成必要的隐私授权")
            return
        }

        // The flag is cleared before the request, so it stays off even if the submit fails.
        CommonConfigManager.getInstance().isNeedShowAddressTip = false

        // District and adcode are not copied here because the picker callback already set them.
        address.receiver = nameEt.text.toString()
        address.phone = phoneEt.text.toString()
        address.detailAddress = detailAddressEt.text.toString()
        address.isDefault = defaultSwitch.isChecked

        submit(address)
    }

    private fun submit(newAddress: ReceiveAddress) {
        // lifecycleScope ties the request to the fragment's lifecycle.
        lifecycleScope.launch {
            val result = addressViewModel.updateAddress(newAddress)
            if (result.isSuccess) {
                ScreenUtil.hideSoftInput(requireContext(), view)
                // The keyboard is hidden before leaving through the save-address navigation
                // action.
                findNavController().navigateSafe(R.id.op_score_action_save_address)
            } else {
                // On failure the form stays open with its input kept, so the user can try again.
                ToastUtil.toastStr(result.desc)
            }
        }
    }
}
