/*
 * Feeds CSV text to CustomerImportService.importCardInfo as an uploaded file, then checks the
 * returned ImportLog against the import_log and import_log_detail rows it writes. The header line
 * is not counted. Every following line becomes one detail row holding its raw text, a result flag
 * and a failure reason.
 */
package com.ai.bss.customer.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.ai.bss.business.importlog.model.ImportLog;
import com.ai.bss.customer.ServiceTestBase;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

public class CustomerImportServiceTest extends ServiceTestBase {

    /**
     * Seven columns; a row with fewer values fails the column-count check.
     */
    private static final String HEADER = "id,name,vip,industry,district,county,region";

    @Autowired
    private CustomerImportService customerImportService;

    private ImportLog importCsv(String... lines) {
        // Lines are joined with newlines and encoded as UTF-8, leaving no trailing newline.
        byte[] content = String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
        return customerImportService.importCardInfo(new MockMultipartFile("file", "cards.csv", "text/csv", content));
    }

    @Test
    public void importCardInfoChecksEachRowAndLogsItsResult() {
        // Only the first row passes; an empty fourth column is accepted. The other rows each break
        // one rule: the second lacks its seventh value, the next six each leave one other field
        // empty in turn, and the last carries a non-numeric ID.
        String[] rows = {"1001,Acme,1,,D1,C1,R1", "1002,Beta,1,E,D1,C1", ",Beta,1,E,D1,C1,R1", "1003,,1,E,D1,C1,R1",
                "1004,Beta,,E,D1,C1,R1", "1005,Beta,1,E,,C1,R1", "1006,Beta,1,E,D1,,R1", "1007,Beta,1,E,D1,C1,",
                "x,Gamma,1,E,D1,C1,R1"};
        String[] lines = new String[rows.length + 1];
        lines[0] = HEADER;
        System.arraycopy(rows, 0, lines, 1, rows.length);

        ImportLog log = importCsv(lines);

        // Nine rows with one success and eight failures give status "1", and import_log stores the
        // same counts.
        assertEquals(asList(9L, 1L, 8L, "1"),
                asList(log.getTotalCount(), log.getSuccessCount(), log.getFailedCount(), log.getStatus()));
        assertEquals(asList(9L, 1L, 8L, "1"), asList(jdbc.queryForObject(
                "select total_count, success_count, failed_count, status from import_log where log_id = ?",
                (rs, row) -> new Object[] {rs.getLong(1), rs.getLong(2), rs.getLong(3), rs.getString(4)}, log.getLogId())));
        assertEquals(asList(rows), jdbc.queryForList(
                "select import_data from import_log_detail where log_id = ? order by detail_id", String.class, log.getLogId()));
        // Reasons follow row order. The passing row has an empty reason, and the bad ID yields the
        // number-parsing message unchanged. An empty fifth column and an empty seventh column
        // share one message.
        assertEquals(asList("", "csv文件格式不对，文件内容必须为7列", "EC客户ID必传", "客户名称必传", "是否战略客户必传", "开户地必传",
                "地市必传", "开户地必传", "For input string: \"x\""), jdbc.queryForList(
                "select failed_reason from import_log_detail order by detail_id", String.class));
        // "0" marks the one success and "1" each failure.
        assertEquals(asList("0", "1", "1", "1", "1", "1", "1", "1", "1"), jdbc.queryForList(
                "select import_result from import_log_detail order by detail_id", String.class));
    }

    @Test
    public void importCardInfoWithNoFailedRowSucceeds() {
        // A row with 0 in the third column and an empty fourth column still passes. With no
        // failures the status is "0".
        ImportLog log = importCsv(HEADER, "1001,Acme,1,E,D1,C1,R1", "1002,Beta,0,,D2,C2,R2");

        assertEquals(asList(2L, 2L, 0L, "0"),
                asList(log.getTotalCount(), log.getSuccessCount(), log.getFailedCount(), log.getStatus()));
    }
}
