package com.i90s.stub.server;

import com.i90.app.model.WyhContentType;
import com.i90.app.model.dic.CompanyIndustry;
import com.i90.app.model.dic.JobCat;
import com.i90.app.model.wyh.news.HomePageCellStatus;
import com.i90.app.model.wyh.news.HomePageRow;
import com.i90.app.model.wyh.news.HomePageRowCell;
import com.i90.wyh.web.dto.ClickPageRowCellResult;
import com.i90.wyh.web.dto.GetCompanyIndustryResult;
import com.i90.wyh.web.dto.GetHomePageInfo;
import com.i90.wyh.web.dto.GetHomePageInfo21;
import com.i90.wyh.web.dto.GetHomePageRowCellResult;
import com.i90.wyh.web.dto.GetJobCatResult;
import com.i90.wyh.web.dto.HomePageRowData;
import com.i90.wyh.web.handler.api.HomeHandler;
import com.i90.wyh.web.handler.api.JobHandler;
import com.i90.wyh.web.handler.api.ResourceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the app's backend: HomeHandler (home rows and their cells), JobHandler (the
 * industry and job dictionaries) and ResourceHandler (links and phone numbers behind keys).
 */
public class Home implements HomeHandler, JobHandler, ResourceHandler {
    static final int CELLS_PER_ROW = 10;

    static Store s() {
        return Views.store();
    }

    static HomePageRowCell cell(Store.HomeCell c) {
        HomePageRowCell x = new HomePageRowCell();
        x.setRowId(c.rowId);
        x.setTitle0(c.title);
        x.setPicPath(c.picPath);
        x.setContentType(c.contentType);
        x.setContentId(c.contentId);
        x.setParams(new HashMap<>());
        if (c.contentType == WyhContentType.web) {
            x.getParams().put("url", c.link != null && c.link.startsWith("/") ? Views.httpBase + c.link : c.link);
        }
        x.setCtime(c.ctime);
        return x;
    }

    static List<HomePageRowCell> cells(int rowId, int offset, int size) {
        List<HomePageRowCell> list = new ArrayList<>();
        for (Store.HomeCell c : Store.page(s().homeCells.where(c -> c.rowId == rowId), offset, size)) {
            list.add(cell(c));
        }
        return list;
    }

    /** The app sends (offset, size) of rows. */
    @Override
    public GetHomePageInfo21 getHomePageInfo21(int offset, int size) {
        List<HomePageRowData> rows = new ArrayList<>();
        for (Store.HomeRow r : Store.page(s().homeRows.where(x -> true), offset, size)) {
            HomePageRow row = new HomePageRow();
            row.setId((int) r.id);
            row.setTitle(r.title);
            row.setType(r.type);
            row.setStatus(HomePageCellStatus.OPEN);
            row.setDescr(r.descr);
            row.setValidCellCnt(s().homeCells.count(c -> c.rowId == r.id));
            row.setCtime(r.ctime);
            HomePageRowData d = new HomePageRowData();
            d.setRow(row);
            d.setCells(cells((int) r.id, 0, CELLS_PER_ROW));
            rows.add(d);
        }
        GetHomePageInfo21 r = new GetHomePageInfo21();
        r.setRowDatas(rows);
        return r;
    }

    @Override
    public GetHomePageInfo getHomePageBanners(int pageId, int pageSize) {
        return new GetHomePageInfo();
    }

    /** The app sends (row id, offset, size). */
    @Override
    public GetHomePageRowCellResult getHomePageRowCells(int rowId, int offset, int size) {
        RpcError.found(s().homeRows.get(rowId), "Row");
        GetHomePageRowCellResult r = new GetHomePageRowCellResult();
        r.setHomePageRowCells(cells(rowId, offset, size));
        return r;
    }

    /** The app sends the cell's content id; every cell showing that content counts the click. */
    @Override
    public ClickPageRowCellResult onClickPageRowCell(long cellId) {
        for (Store.HomeCell c : s().homeCells.where(c -> c.contentId == cellId || c.id == cellId)) {
            c.clicks++;
        }
        ClickPageRowCellResult r = new ClickPageRowCellResult();
        r.setCellId(cellId);
        return r;
    }

    @Override
    public GetJobCatResult getJobCat() {
        List<JobCat> roots = new ArrayList<>();
        for (Store.Dict d : s().jobCats.where(d -> d.parentId == 0)) {
            JobCat c = Views.jobCat(s().jobCats, (int) d.id);
            List<JobCat> children = new ArrayList<>();
            for (Store.Dict k : s().jobCats.where(k -> k.parentId == d.id)) {
                children.add(Views.jobCat(s().jobCats, (int) k.id));
            }
            c.setChildJobCatList(children);
            roots.add(c);
        }
        GetJobCatResult r = new GetJobCatResult();
        r.setJobCatList(roots);
        return r;
    }

    @Override
    public GetCompanyIndustryResult getCompanyIndustrys() {
        List<CompanyIndustry> roots = new ArrayList<>();
        for (Store.Dict d : s().industries.where(d -> d.parentId == 0)) {
            CompanyIndustry c = industry(d);
            List<CompanyIndustry> children = new ArrayList<>();
            for (Store.Dict k : s().industries.where(k -> k.parentId == d.id)) {
                children.add(industry(k));
            }
            c.setChildCompanyIndustrys(children);
            roots.add(c);
        }
        GetCompanyIndustryResult r = new GetCompanyIndustryResult();
        r.setCompanyIndustryList(roots);
        return r;
    }

    private static CompanyIndustry industry(Store.Dict d) {
        CompanyIndustry c = new CompanyIndustry();
        c.setId((int) d.id);
        c.setName(d.name);
        return c;
    }

    /** A web resource's URL: the id of a home cell or message that links to a page. */
    @Override
    public String getURL(long resourceid) {
        Store.HomeCell c = s().homeCells.get(resourceid);
        if (c != null && c.link != null) {
            return c.link.startsWith("/") ? Views.httpBase + c.link : c.link;
        }
        return Views.httpBase + "/web/resource?id=" + resourceid;
    }

    /** The phone number behind a contactTelKey (see Trade): only for the order's two sides. */
    @Override
    public String getDispatchTel(String key) {
        return Trade.telOf(key);
    }
}
