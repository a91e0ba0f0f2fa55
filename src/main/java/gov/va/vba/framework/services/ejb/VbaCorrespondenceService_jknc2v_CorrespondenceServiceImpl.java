/*
 * Local, in-process entry point for the correspondence service: each of the three business methods
 * wraps its arguments in an EJBContextHandler, gets an InvocationWrapper from preInvoke, and calls
 * the same method on the bean instance that wrapper holds. Around each bean call it pushes the
 * bean on AllowedMethodsHelper, switches the bean's method state and tags its session context with
 * the CorrespondenceService interface, then undoes all three in a finally block. The call repeats
 * while postInvokeTxRetry answers true, and postInvokeCleanup runs once at the end, so the order
 * is always preInvoke, bean call, retry check, cleanup. Java serialization of this object is
 * refused outright.
 */
package gov.va.vba.framework.services.ejb;

import gov.va.vba.framework.common.EmailContent;
import gov.va.vba.framework.esb.documentmanagement.PdfDocument;
import gov.va.vba.framework.esb.documentmanagement.PdfDocumentType;
import gov.va.vba.framework.services.CorrespondenceService;
import gov.va.vba.framework.services.CorrespondenceServiceException;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;

import javax.ejb.EJBException;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.interfaces.WLSessionEJBContext;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessLocalObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Serializable only in its type: the private writeObject and readObject below both throw, so a
 * reference to this object cannot be written to or read back from a stream.
 */
public final class VbaCorrespondenceService_jknc2v_CorrespondenceServiceImpl
extends StatelessLocalObject
implements CorrespondenceService, PlatformConstants, Serializable
{

  /**
   * Placed on the bean's session context for the length of each bean call and set back to null
   * afterwards, so the context names the interface the caller came through only while a call runs.
   */
  private final Class businessInterfaceClass = CorrespondenceService.class;
  /**
   * Nothing in this class assigns these static descriptors; each method reads its own into md and
   * hands it to both EJBContextHandler and preInvoke, so they have to be populated from outside
   * before the first call.
   */
  public static MethodDescriptor md_eo_processBatch_gov_va_vba_framework_esb_documentmanagement_PdfDocumentTypeSSb;
  public static MethodDescriptor md_eo_sendEmail_SSSSSSgov_va_vba_framework_common_EmailContentjava_util_Collectionb;
  public static MethodDescriptor md_eo_generatePDF_gov_va_vba_framework_esb_documentmanagement_PdfDocumentTypeSbS;


  /**
   * Forwards to the bean's processBatch with the same four arguments and returns its String. A
   * bean failure is held in throwable and passed through postInvokeTxRetry and postInvokeCleanup;
   * whatever escapes cleanup reaches the caller as EJBException or CorrespondenceServiceException,
   * and any other Throwable is wrapped in a new EJBException.
   */
  public String processBatch(PdfDocumentType x1, String x2, String x3, boolean x4)
  throws CorrespondenceServiceException
  {

    Throwable throwable = null;
    MethodDescriptor md = md_eo_processBatch_gov_va_vba_framework_esb_documentmanagement_PdfDocumentTypeSSb;
    // The primitive flag is boxed so all four arguments fit one Object array, kept in declaration
    // order, for the context handler.
    EJBContextHandler ctxHandler =
      new EJBContextHandler(md, new Object[]{x1, x2, x3, new Boolean(x4)});

    // get a beanInstance to invoke the method on
    // throws appropriate RuntimeExceptions
    // NO thread can proceed past this invocation until it
    // acquires a valid bean instance
    InvocationWrapper iw = super.preInvoke(md, ctxHandler);
    // Stays null unless a bean call completes; a later pass of the loop overwrites it.
    String retVal = null;
    boolean postInvokeTxRetry_return = false;
    // Each pass asks iw for the bean again rather than reusing an earlier reference, and runs the
    // full push, state change, call and restore sequence.
    do
    {
      VbaCorrespondenceService_jknc2v_Intf beanInstance = (VbaCorrespondenceService_jknc2v_Intf) iw.getBean();
      // Saved so the finally block can put the bean back into the state it had before this call,
      // whether the call returns or throws.
      int oldMethodState = beanInstance.__WL_getMethodState();
      WLSessionEJBContext wlcContext = null;
      try
      {

        // Pushed before the state change and popped last in the finally block, keeping the
        // helper's stack balanced even when the bean throws.
        AllowedMethodsHelper.pushBean(beanInstance);
        // set the bean's state appropriately before method invocation
        beanInstance.__WL_setMethodState(128);

        // set the businessInterfaceClass on the context
        wlcContext = (WLSessionEJBContext)
          ((WLEnterpriseBean) beanInstance).__WL_getEJBContext();
        wlcContext.setBusinessInterfaceClass(businessInterfaceClass);

        // -- invoke the bean method --
        retVal = beanInstance.processBatch(x1, x2, x3, x4);

      }
      catch (Throwable th)
      {
        // Caught instead of rethrown so the finally block and the retry decision still run; the
        // throwable is handed to postInvokeTxRetry.
        throwable = th;

      }
      finally
      {

        // wlcContext is still null when the failure came before the context was fetched, for
        // example from pushBean or the cast, so the reset is skipped in that case.
        if (null != wlcContext)
        {
          // set businessInterfaceClass on the ctx back to null
          wlcContext.setBusinessInterfaceClass(null);
        }

        // restore the previous state of the bean
        beanInstance.__WL_setMethodState(oldMethodState);
        AllowedMethodsHelper.popBean();
      }

      try
      {
        // A true result sends control back to the top of the loop for another bean call; false
        // ends the loop and moves on to cleanup.
        postInvokeTxRetry_return = super.postInvokeTxRetry(iw, throwable);
      }
      catch (Throwable th)
      {
        // A failure in the retry check replaces the bean's throwable and forces the loop to stop,
        // so cleanup sees this newer error.
        throwable = th;
        postInvokeTxRetry_return = false;
      }
    }
    while (postInvokeTxRetry_return);

    try
    {
      // Cleanup receives the last recorded throwable; retVal is returned only if cleanup completes
      // normally.
      postInvokeCleanup(iw, throwable);

      return retVal;

    }
    catch (Throwable th)
    {
      // Exceptions are sorted by type: EJBException and the declared
      // CorrespondenceServiceException pass through unchanged, and any other Throwable, checked
      // exception or Error, is folded into one EJBException whose text holds the method name,
      // message and full stack trace.
      if (th instanceof EJBException)
      {
        throw (EJBException) th;
      }
      if (th instanceof CorrespondenceServiceException)
      {
        throw (CorrespondenceServiceException)th;
      }
      throw
        new EJBException("Unexpected exception in " +
          "gov.va.vba.framework.services.ejb.CorrespondenceSessionEJB.processBatch():" + EOL +
          th.getMessage() + EOL + StackTraceUtils.throwable2StackTrace(th));
    }
  }


  /**
   * Same wrapping as processBatch around the bean's sendEmail, with nine arguments and a
   * Collection<String> result. Because the method declares plain Exception, every Exception
   * escaping cleanup is rethrown as it is; only throwables that are not Exceptions, such as
   * Errors, get wrapped in the new EJBException.
   */
  public Collection<String> sendEmail(String x1, String x2, String x3, String x4, String x5, String x6, EmailContent x7, Collection<File> x8, boolean x9)
  throws
  Exception
  {

    Throwable throwable = null;
    MethodDescriptor md = md_eo_sendEmail_SSSSSSgov_va_vba_framework_common_EmailContentjava_util_Collectionb;
    EJBContextHandler ctxHandler =
      new EJBContextHandler(md, new Object[]{x1, x2, x3, x4, x5, x6, x7, x8, new Boolean(x9)});

    // get a beanInstance to invoke the method on
    // throws appropriate RuntimeExceptions
    // NO thread can proceed past this invocation until it
    // acquires a valid bean instance
    InvocationWrapper iw = super.preInvoke(md, ctxHandler);
    Collection<String> retVal = null;
    boolean postInvokeTxRetry_return = false;
    do
    {
      VbaCorrespondenceService_jknc2v_Intf beanInstance = (VbaCorrespondenceService_jknc2v_Intf) iw.getBean();
      int oldMethodState = beanInstance.__WL_getMethodState();
      WLSessionEJBContext wlcContext = null;
      try
      {

        AllowedMethodsHelper.pushBean(beanInstance);
        // set the bean's state appropriately before method invocation
        beanInstance.__WL_setMethodState(128);

        // set the businessInterfaceClass on the context
        wlcContext = (WLSessionEJBContext)
          ((WLEnterpriseBean) beanInstance).__WL_getEJBContext();
        wlcContext.setBusinessInterfaceClass(businessInterfaceClass);

        // -- invoke the bean method --
        retVal = beanInstance.sendEmail(x1, x2, x3, x4, x5, x6, x7, x8, x9);

      }
      catch (Throwable th)
      {
        throwable = th;

      }
      finally
      {

        if (null != wlcContext)
        {
          // set businessInterfaceClass on the ctx back to null
          wlcContext.setBusinessInterfaceClass(null);
        }

        // restore the previous state of the bean
        beanInstance.__WL_setMethodState(oldMethodState);
        AllowedMethodsHelper.popBean();
      }

      try
      {
        postInvokeTxRetry_return = super.postInvokeTxRetry(iw, throwable);
      }
      catch (Throwable th)
      {
        throwable = th;
        postInvokeTxRetry_return = false;
      }
    }
    while (postInvokeTxRetry_return);

    try
    {
      // Called without super here, unlike the remote variant, but it still reaches the inherited
      // cleanup since this class declares none of its own.
      postInvokeCleanup(iw, throwable);

      return retVal;

    }
    catch (Throwable th)
    {
      if (th instanceof EJBException)
      {
        throw (EJBException) th;
      }
      if (th instanceof Exception)
      {
        throw (Exception)th;
      }
      throw
        new EJBException("Unexpected exception in " +
          "gov.va.vba.framework.services.ejb.CorrespondenceSessionEJB.sendEmail():" + EOL +
          th.getMessage() + EOL + StackTraceUtils.throwable2StackTrace(th));
    }
  }


  /**
   * Same invoke, retry and cleanup flow for the bean's generatePDF; the resulting PdfDocument is
   * returned only after cleanup succeeds.
   */
  public PdfDocument generatePDF(PdfDocumentType x1, String x2, boolean x3, String x4)
  throws CorrespondenceServiceException
  {

    Throwable throwable = null;
    MethodDescriptor md = md_eo_generatePDF_gov_va_vba_framework_esb_documentmanagement_PdfDocumentTypeSbS;
    EJBContextHandler ctxHandler =
      new EJBContextHandler(md, new Object[]{x1, x2, new Boolean(x3), x4});

    // get a beanInstance to invoke the method on
    // throws appropriate RuntimeExceptions
    // NO thread can proceed past this invocation until it
    // acquires a valid bean instance
    InvocationWrapper iw = super.preInvoke(md, ctxHandler);
    PdfDocument retVal = null;
    boolean postInvokeTxRetry_return = false;
    do
    {
      VbaCorrespondenceService_jknc2v_Intf beanInstance = (VbaCorrespondenceService_jknc2v_Intf) iw.getBean();
      int oldMethodState = beanInstance.__WL_getMethodState();
      WLSessionEJBContext wlcContext = null;
      try
      {

        AllowedMethodsHelper.pushBean(beanInstance);
        // set the bean's state appropriately before method invocation
        beanInstance.__WL_setMethodState(128);

        // set the businessInterfaceClass on the context
        wlcContext = (WLSessionEJBContext)
          ((WLEnterpriseBean) beanInstance).__WL_getEJBContext();
        wlcContext.setBusinessInterfaceClass(businessInterfaceClass);

        // -- invoke the bean method --
        retVal = beanInstance.generatePDF(x1, x2, x3, x4);

      }
      catch (Throwable th)
      {
        throwable = th;

      }
      finally
      {

        if (null != wlcContext)
        {
          // set businessInterfaceClass on the ctx back to null
          wlcContext.setBusinessInterfaceClass(null);
        }

        // restore the previous state of the bean
        beanInstance.__WL_setMethodState(oldMethodState);
        AllowedMethodsHelper.popBean();
      }

      try
      {
        postInvokeTxRetry_return = super.postInvokeTxRetry(iw, throwable);
      }
      catch (Throwable th)
      {
        throwable = th;
        postInvokeTxRetry_return = false;
      }
    }
    while (postInvokeTxRetry_return);

    try
    {
      postInvokeCleanup(iw, throwable);

      return retVal;

    }
    catch (Throwable th)
    {
      if (th instanceof EJBException)
      {
        throw (EJBException) th;
      }
      if (th instanceof CorrespondenceServiceException)
      {
        throw (CorrespondenceServiceException)th;
      }
      throw
        new EJBException("Unexpected exception in " +
          "gov.va.vba.framework.services.ejb.CorrespondenceSessionEJB.generatePDF():" + EOL +
          th.getMessage() + EOL + StackTraceUtils.throwable2StackTrace(th));
    }
  }


  /**
   * Any attempt to serialize this local reference fails with EJBException before anything is
   * written, keeping it with callers in the same deployment.
   */
  private void writeObject(ObjectOutputStream out)
  throws IOException
  {
    throw
      new EJBException("Attempt to pass a reference to an EJBLocalObject " +
        "to a remote client.  A local EJB component may only be accessed by clients co-located " +
        "in the same ear or standalone jar file.");
  }

  /**
   * Deserialization is refused the same way, so no copy of this object can be rebuilt from a
   * stream.
   */
  private void readObject(ObjectInputStream in)
  throws IOException, java.lang.ClassNotFoundException
  {
    throw
      new EJBException("Attempt to pass a reference to an EJBLocalObject " +
        "to a remote client.  A local EJB component may only be accessed by clients co-located " +
        "in the same ear or standalone jar file.");
  }
}
