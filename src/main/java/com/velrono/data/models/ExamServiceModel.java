/*
 * Groups three handlers, taking a course service response, an agreement list and sign-services
 * entrance info. Their bodies contain no statements and keep no state.
 */
package com.velrono.data.models;

import com.velrono.data.server.entity.Agreement;
import com.velrono.data.server.entity.CourseServiceBean;
import com.velrono.data.server.order.entity.SignServicesEntranceInfoRes;

import java.util.List;

public class ExamServiceModel {
  public void handleCourseService(CourseServiceBean response) {

  }

  public void handleAgreements(List<Agreement> agreements) {

  }

  public void handleSignServicesEntrance(SignServicesEntranceInfoRes.SignServicesEntranceInfo info){

  }
}
