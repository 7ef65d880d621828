package app.beacon;

import android.content.Context;
import android.util.Pair;

import com.tencent.moduleSDK.impl.ModuleAsyncTaskImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModuleManager {

    private final String tag = ModuleManager.class.getSimpleName();

    /**
     * Application context
     */
    Context context;

    public ModuleManager(Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * Clears the modules first, then resets the load source to "0", then reports status 30.
     */
    public final void rollback() {
        ModuleCleaner.clear(this.context);
        StorageUtil.putString(this.context, "SP_TFLSDK_LAST_MODULE_LOAD_FROM", "0");
        ModuleAsyncTaskImpl.getInstance().notifyDetailStatus(30, "desc rollback OK");
    }

    /**
     * check loaded files completed
     */
    public final boolean checkLoadedModules() {
        int checkResult;

        // Runs once as a breakable block. checkResult is 0 if everything matches, 1 if no stored
        // info, 2 if there is no local file list, 3 for a bad-list match, and 4 for a mismatch.
        do {
            // from old info,sdk core info,model info,sub model info
            List<ModuleInfo> oldModules = StorageUtil.parseModules(StorageUtil.getString(this.context, "SP_TFLSDK_MODULE_INFO", "default"));
            // check modular information
            if (oldModules.isEmpty()) {
                checkResult = 1;
                break;
            }

            Context context = this.context;

            // modular file list
            ArrayList<String> moduleFileNameList = new ArrayList<>();

            // separate save list
            List<String> baseCompFileList = new ArrayList<>();
            List<String> cpuBaseCompFileList = new ArrayList<>();

            // get the comp list
            baseCompFileList = StorageUtil.toLines(StorageUtil.readFile(context, StorageUtil.baseDir));
            // The CPU list is read only when the base list exists. If the base list is missing,
            // the result is 2 even if a CPU list exists.
            if (baseCompFileList != null) {
                // get module file list composite information
                moduleFileNameList.addAll(baseCompFileList);

                // get the cpu base comp list
                int useCpuIndex = CpuArchUtil.getInstance(this.context).getCpuIndex();
                // getCpuIndex must be a valid index into cpuDirs.
                cpuBaseCompFileList = StorageUtil.toLines(StorageUtil.readFile(context,
                        StorageUtil.cpuDir + File.separator + ModuleConstants.cpuDirs[useCpuIndex]));
                // get modular file list class information
                if (cpuBaseCompFileList != null) {
                    moduleFileNameList.addAll(cpuBaseCompFileList);
                }
            }

            // no local file list
            if (moduleFileNameList.size() == 0) {
                ModuleAsyncTaskImpl.getInstance(this.context).writeCoreLog("DLC", "localComp file error");
                checkResult = 2;
                break;
            }

            // if the complete bad comp exists, check is false
            String badInfo = StorageUtil.getString(this.context, "SP_bad_TFLSDK_info", "preference_default");
            List<ModuleInfo> badCompList = StorageUtil.parseModules(badInfo);
            // The default value means the bad list was never stored, so the check is skipped.
            if (!badInfo.equals("preference_default") && !badCompList.isEmpty()) {
                if (StorageUtil.matchesAll(oldModules, badCompList)) {
                    checkResult = 3;
                    break;
                }
            }

            // old modular info and file list consistency check, consistent return true
            boolean isSuccess = true;
            // Every stored module must match some line. The loop does not stop at the first
            // mismatch, and extra file lines are allowed.
            for (ModuleInfo moduleInfo : oldModules) {
                // consistent flag
                boolean isSame = false;
                for (String nameInfo : moduleFileNameList) {
                    // name information resolution
                    String[] separateNameInfo = nameInfo.split(",");
                    // check information
                    if (separateNameInfo.length != 3) {
                        continue;
                    }
                    // check code
                    if (moduleInfo.name.equals(separateNameInfo[0])
                            && String.valueOf(moduleInfo.version).equals(separateNameInfo[1])
                            && moduleInfo.checksum.equals(separateNameInfo[2])) {
                        // information consistency
                        isSame = true;
                        break;
                    }
                }
                // file info and old info consistency
                if (!isSame) {
                    isSuccess = false;
                }
            }
            checkResult =  (isSuccess ? 0 : 4);
            break;
        } while (true);

        ModuleAsyncTaskImpl.getInstance().notifyDetailStatus(43, "checkLoadDirValidCode:" + checkResult);
        // Only result 0 passes.
        if (checkResult > 0) {
            return false;
        } else {
            ModuleAsyncTaskImpl.getInstance().notifyDetailStatus(40, "checkLoadFileOk");
            return true;
        }
    }

    /**
     * update
     */
    final boolean updateModules(Context context, List<ModuleInfo> updateModuleArray,
                                List<ModuleInfo> oldModuleArray) {

        // pass sdk info check
        String testChannel = StorageUtil.getString(context, "SP_UPDATE_TFLSDK_MODULE_SDK_VER", "default");
        // The stored SDK version must equal the built-in one. If it was never stored, "default"
        // fails unless it equals that value.
        if (!testChannel.equals(ModuleConstants.sdkVersion)) {
            ModuleAsyncTaskImpl.getInstance().notifyDetailStatus(44, "needSameCoverSDKVersion");
            return false;
        }

        // check update file
        if (updateModuleArray == null || updateModuleArray.isEmpty()) {
            ModuleAsyncTaskImpl.getInstance().notifyDetailStatus(45, "updateInfoIsEmpty");
            return false;
        }

        // check the blacklist that exists
        String badInfo = StorageUtil.getString(context, "SP_bad_TFLSDK_info", "preference_default");
        List<ModuleInfo> badList = StorageUtil.parseModules(badInfo);
        if (badInfo.equals("preference_default") || badList.isEmpty()) {
        } else {
            if (StorageUtil.matchesAny(updateModuleArray, badList)) {
                ModuleAsyncTaskImpl.getInstance().notifyDetailStatus(45, "updateCompIsOneBad");
                return false;
            }
        }

        // obtain current cpu model
        boolean updateSuccess = true;
        int CpuModleIndex = CpuArchUtil.getInstance(context).getCpuIndex();
        // copy success
        List<ModuleInfo> coppySucessList = new ArrayList<>();
        // new list
        List<ModuleInfo> newCompInforArray = new ArrayList<>();

        // tmp file and target file pairs
        ArrayList<Pair<String, String>> copyFilaPathArray = new ArrayList<Pair<String, String>>();

        // Each update is first copied to a "tmp_" file. Live files are touched only after every
        // copy succeeded.
        for (ModuleInfo moduleInfo : updateModuleArray) {
            // matching tag
            ModuleInfo oldModuleInfo = StorageUtil.findModule(moduleInfo.name, moduleInfo.moduleId, oldModuleArray);

            // no matching module tags,break
            if (oldModuleInfo == null) {
                // Stops staging. The cleanup below still walks every update entry, so any tmp
                // files already made are removed.
                updateSuccess = false;
                break;
            }

            // module for the current cpu
            if (StorageUtil.isCpuModule(moduleInfo.moduleId) && moduleInfo.moduleId % ModuleConstants.cpuTypeCount == CpuModleIndex) {
                // update comp save path
                String tmpUpdateFilePath = StorageUtil.cpuUpdateDir + File.separator + ModuleConstants.cpuDirs[CpuModleIndex] + File.separator +
                        moduleInfo.name;
                // tmp file in the cpu comp dir
                String localFilePath = StorageUtil.cpuDir + File.separator + ModuleConstants.cpuDirs[CpuModleIndex] + File.separator +
                        "tmp_" + moduleInfo.name;
                // copy dir path
                String copyFilePath = StorageUtil.cpuDir + File.separator + ModuleConstants.cpuDirs[CpuModleIndex] + File.separator +
                        oldModuleInfo.name;

                // resolve the full paths
                String md5_tmpUpdateFileData = StorageUtil.resolvePath(context, tmpUpdateFilePath);
                String md5_localFileData = StorageUtil.resolvePath(context, localFilePath);
                // The target path uses the stored module's name, not the update's.
                String md5_copyFileData = StorageUtil.resolvePath(context, copyFilePath);

                // copy the update file to the tmp file
                if (StorageUtil.copyFile(md5_tmpUpdateFileData, md5_localFileData)) {
                    // tmp copy order
                    copyFilaPathArray.add(new Pair<>(md5_localFileData, md5_copyFileData));
                    // add success list
                    coppySucessList.add(moduleInfo);
                } else {
                    updateSuccess = false;
                }
            } else if (!StorageUtil.isCpuModule(moduleInfo.moduleId)) {

                // get comp save path
                String tmpUpdateFilePath = StorageUtil.updateDir + File.separator + moduleInfo.name;
                // env comp save path
                String localFilePath = StorageUtil.baseDir + File.separator + "tmp_" + moduleInfo.name;
                // copy dir comp path
                String copyFilePath = StorageUtil.baseDir + File.separator + oldModuleInfo.name;

                // resolve the full paths
                String md5_tmpUpdateFileData = StorageUtil.resolvePath(context, tmpUpdateFilePath);
                String md5_localFileData = StorageUtil.resolvePath(context, localFilePath);
                String md5_copyFileData = StorageUtil.resolvePath(context, copyFilePath);

                // copy the update file to the tmp file
                if (StorageUtil.copyFile(md5_tmpUpdateFileData, md5_localFileData)) {
                    // tmp copy order
                    copyFilaPathArray.add(new Pair<>(md5_localFileData, md5_copyFileData));
                    // add success list
                    coppySucessList.add(moduleInfo);
                } else {
                    updateSuccess = false;
                }
            }
        }

        // The update commits only when every entry was staged.
        if (coppySucessList.size() == updateModuleArray.size() && updateSuccess) {

            // replace the target files with the tmp files
            for (Pair<String, String> copyInforPath : copyFilaPathArray) {
                String key_path = copyInforPath.second;
                String value_path = copyInforPath.first;

                File file = new File(key_path);
                if (file.exists()) {
                    // The target is deleted first because File.renameTo does not overwrite on
                    // every platform.
                    file.delete();
                }
                new File(value_path).renameTo(file);
            }

            // updated modules first, then the old modules that were not updated
            newCompInforArray.addAll(coppySucessList);
            for (ModuleInfo old_moduleInfo : oldModuleArray) {
                // list matching info,matching tag
                ModuleInfo added_sucess_ModuleInfo = StorageUtil.findModule(old_moduleInfo.name,
                        old_moduleInfo.moduleId,
                        coppySucessList);
                // check matching information
                if (added_sucess_ModuleInfo == null) {
                    // copy to new module list
                    newCompInforArray.add(old_moduleInfo);
                }
            }
        } else {
            // remove the copied tmp files
            for (ModuleInfo moduleInfo : updateModuleArray) {
                // The current CPU's modules are staged in the CPU dir. Everything else, including
                // other CPUs' modules, is tried in the base dir; missing files are ignored.
                if (StorageUtil.isCpuModule(moduleInfo.moduleId) && moduleInfo.moduleId % ModuleConstants.cpuTypeCount == CpuModleIndex) {
                    String path = StorageUtil.cpuDir + File.separator + ModuleConstants.cpuDirs[CpuModleIndex] +
                            File.separator + "tmp_" + moduleInfo.name;

                    deleteFile(path);
                } else {
                    deleteFile(StorageUtil.baseDir + File.separator + "tmp_" + moduleInfo.name);
                }
            }

            ModuleAsyncTaskImpl.getInstance().notifyDetailStatus(47, "copyUpdateDirFailed");
            return false;
        }

        // save the new module info
        String infoStr = StorageUtil.serializeModules(newCompInforArray);
        // The info is saved only after the files were replaced.
        StorageUtil.putString(context, "SP_TFLSDK_MODULE_INFO", infoStr);
        ModuleAsyncTaskImpl.getInstance(context).writeCoreLog("DBC", infoStr);

        return true;
    }

    private void deleteFile(final String path) {
        // Resolved the same way as during staging, so the same tmp path is removed.
        String filePath = StorageUtil.resolvePath(this.context, path);

        File file = new File(filePath);

        if (file.exists()) {
            file.delete();
        }
    }
}
