package com.raltebex.gramophone.model.jamendo;

import java.util.List;

/** A Jamendo answer for the tracks of a tag. */
public class JamendoModel {

    public List<ResultBean.ResultsBean> results;
}
