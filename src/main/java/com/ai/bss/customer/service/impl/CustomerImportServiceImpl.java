/*
 * Imports customer rows from an uploaded CSV file and records the outcome in an import log with
 * one detail entry per row. importCardInfo reads every line as UTF-8 through getFileData.
 * saveCardInfo then saves a log header to obtain its logId, and checks and maps each data row,
 * writing a detail entry for it. Finally it saves the header again under the same logId with the
 * success and failure counts. A failure in one row is recorded against that row and does not stop
 * the others.
 */
package com.ai.bss.customer.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.importlog.model.ImportLog;
import com.ai.bss.business.importlog.model.ImportLogDetail;
import com.ai.bss.business.importlog.service.ImportLogDetailService;
import com.ai.bss.business.importlog.service.ImportLogService;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.service.CustomerImportService;
import com.ai.bss.customer.service.CustomerService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CustomerImportServiceImpl implements CustomerImportService {

    private static final Logger log = LoggerFactory.getLogger(CustomerImportServiceImpl.class);

    @Autowired
    CustomerService customerService;

    @Autowired
    private ImportLogService importLogService;

    @Autowired
    private ImportLogDetailService importLogDetailService;


    @Override
    public ImportLog importCardInfo(MultipartFile file) {

        List<String> listCard = getFileData(file);
        return saveCardInfo(listCard,file.getOriginalFilename());
    }

    private ImportLog saveCardInfo(List<String> dataList,String fileName){

        // The first line is the header, so an 11-line file gives a total of 10.
        Long totalCount = (long) (dataList.size() - 1);
        // Saved before any row is processed so that each detail entry can carry the logId; the
        // counts stay 0 until the final save.
        Long logId = generateImportLog(null, fileName, totalCount, 0L, 0L, "0", "");

        //逐行处理客户信息，写入导入日志明细表（第一行为表头）
        long sucessCount = 0;
        long failedCount = 0;
        if (dataList != null && !dataList.isEmpty()) {

            for (int i = 1; i < dataList.size(); i++) {
                String data = dataList.get(i);
                try{
                    // The -1 limit keeps trailing empty fields: "1,a,b,,d,e," splits into 7
                    // fields, whereas the default split would drop the last one and fail the
                    // column check.
                    String[] customerInfo = data.split(",",-1);
                    //校验数据是否有效
                    checkData(customerInfo);
                    //生成客户信息
                    generateCustomerInfo(customerInfo);
                    //保存导入明细日志
                    generateImportDetailLog(logId, data, "0", "", "");
                    sucessCount++;
                }catch (Exception ex){
                    log.error("saveCardInfo error: ", ex);
                    String errMsg = ex.getMessage();
                    // Messages of 4000 characters or more are cut to their first 3998 characters
                    // before they go into the detail entry.
                    if(errMsg.length() >= 4000){
                        errMsg =  errMsg.substring(0, 3998);
                    }
                    generateImportDetailLog(logId, data, "1", errMsg, "");
                    failedCount++;
                }
            }
        }

        //更新导入日志
        generateImportLog(logId, fileName, totalCount, sucessCount, failedCount, failedCount == 0 ? "0" : "1", "");
        // The returned log is built here rather than read back. Like the stored log, its status is
        // "0" only when no row failed.
        ImportLog importLog = new ImportLog();
        importLog.setLogId(logId);
        importLog.setName(fileName);
        importLog.setTotalCount(totalCount);
        importLog.setSuccessCount(sucessCount);
        importLog.setFailedCount(failedCount);
        if(failedCount == 0){
            importLog.setStatus("0");// 成功
        }else{
            importLog.setStatus("1");// 失败

        }
        return importLog;
    }

    /**
     * Maps the seven columns in order: ID, name, VIP flag and industry type, then the three
     * location columns. A non-numeric ID makes Long.parseLong throw, and the row loop records that
     * as a failed row.
     */
    private Customer generateCustomerInfo(String[] customerInfo){
        Customer customer = new Customer();
        customer.setCustomerId(Long.parseLong(customerInfo[0]));
        customer.setCustomerName(customerInfo[1]);
        customer.setVipFlag(customerInfo[2]);
        customer.setIndustryType(customerInfo[3]);

        //开户地
        customer.setMgmtDistrict(customerInfo[4]);
        customer.setMgmtCounty(customerInfo[5]);//地市
        customer.setRegionId(customerInfo[6]);

        return null;
    }

    //导入日志表
    private Long generateImportLog(Long logId,String fileName,Long totalCount,Long successCount,Long failedCount,String status,String remarks){
        // Builds a log entity and saves it through ImportLogService. With a logId the entity
        // carries that ID and with null it does not; either way, the ID of the entity returned by
        // the save is handed back.
        ImportLog importLog = new ImportLog();
        if(null != logId){
            importLog.setLogId(logId);
        }
        importLog.setName(fileName);
        importLog.setLogType("1");//客户信息导入
        importLog.setTotalCount(totalCount);
        importLog.setSuccessCount(successCount);
        importLog.setFailedCount(failedCount);
        importLog.setStatus(status);
        importLog.setRemarks(remarks);
        importLog = importLogService.saveImportLog(importLog);
        return importLog.getLogId();
    }

    //导入日志明细表
    private void generateImportDetailLog(Long logId,String importData,String importResult,String failReason,String remarks){
        // Each detail entry links to its header by logId and keeps the raw CSV line as it was
        // read, whatever the row's result.
        ImportLogDetail importLogDetail = new ImportLogDetail();
        importLogDetail.setLogId(logId);
        importLogDetail.setImportData(importData);
        importLogDetail.setImportResult(importResult);// 导入结果
        importLogDetail.setFailedReason(failReason);// 失败原因
        importLogDetail.setRemarks(remarks);
        importLogDetailService.saveImportLogDetail(importLogDetail);
    }


    /**
     * Requires exactly 7 columns and a non-empty value in every column except the fourth (industry
     * type), which may be blank; the first failed check throws, and its message becomes the row's
     * failure reason.
     */
    private void checkData(String[] cardInfo){
        //校验数据的合法性
        if(cardInfo.length != 7){
            throw new BaseException("csv文件格式不对，文件内容必须为7列");
        }
        if (StringUtils.isEmpty(cardInfo[0])) {
            throw new BaseException("EC客户ID必传");
        }
        if (StringUtils.isEmpty(cardInfo[1])) {
            throw new BaseException("客户名称必传");
        }
        if (StringUtils.isEmpty(cardInfo[2])) {
            throw new BaseException("是否战略客户必传");
        }
        if (StringUtils.isEmpty(cardInfo[4])) {
            throw new BaseException("开户地必传");
        }
        if (StringUtils.isEmpty(cardInfo[5])) {
            throw new BaseException("地市必传");
        }
        if (StringUtils.isEmpty(cardInfo[6])) {
            throw new BaseException("开户地必传");
        }

    }

    /**
     * Reads the whole upload into a list of lines, header included.
     */
    private List<String> getFileData(MultipartFile file){
        List<String> dataList = new ArrayList<>();
        BufferedReader br = null;
        InputStreamReader reader = null;
        InputStream inputStream = null;
        try {
            inputStream = file.getInputStream();
            reader = new InputStreamReader(inputStream, "UTF-8");
            br = new BufferedReader(reader);
            String line = "";
            while ((line = br.readLine()) != null) {
                dataList.add(line);
            }
            reader.close();
        } catch (Exception e) {
            // On a read error a failed header with zero counts is saved before the BaseException
            // is thrown, so the attempt still shows in the import log even though saveCardInfo is
            // never reached.
            log.error("getFileData exception: ", e);
            generateImportLog(null, file.getOriginalFilename(), 0L, 0L, 0L, "1", "");
            throw new BaseException("读取文件数据失败：", e.getMessage());
        } finally {
            // Each close is tried separately and its failure is only logged, so one failing close
            // neither hides the read result nor skips the closes that follow.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    log.error("CardImportServiceImpl inputStream.close error" + e);
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    log.error("CardImportServiceImpl reader.close error" + e);
                }
            }
            // 关闭资源流
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    log.error("br close Exception: " + e);
                }
            }
        }
        return dataList;
    }

}
