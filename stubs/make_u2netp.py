# Makes src/main/assets/u2netp.onnx, a stand-in for the U^2-Net-p background model (not served).
# Input "input.1" 1x3x320x320 (normalised RGB, NCHW); output 1x1x320x320 mask in 0..1: pixels whose
# colour differs from the top-left corner pixel (taken as the ground) come out near 1, the ground near 0.
# Run with Debian's python3-onnx: /usr/bin/python3 stubs/make_u2netp.py
import numpy as np
import onnx
from onnx import TensorProto, helper, numpy_helper

def const(name, value):
    return numpy_helper.from_array(np.array(value, dtype=np.int64 if isinstance(value[0], int) else np.float32), name)

nodes = [
    helper.make_node("Slice", ["input.1", "starts", "ends", "axes"], ["ground"]),
    helper.make_node("Sub", ["input.1", "ground"], ["diff"]),
    helper.make_node("Abs", ["diff"], ["absdiff"]),
    helper.make_node("ReduceSum", ["absdiff"], ["distance"], axes=[1], keepdims=1),
    helper.make_node("Sub", ["distance", "threshold"], ["shifted"]),
    helper.make_node("Mul", ["shifted", "gain"], ["scaled"]),
    helper.make_node("Sigmoid", ["scaled"], ["1959"]),
]
graph = helper.make_graph(
    nodes, "u2netp_standin",
    [helper.make_tensor_value_info("input.1", TensorProto.FLOAT, [1, 3, 320, 320])],
    [helper.make_tensor_value_info("1959", TensorProto.FLOAT, [1, 1, 320, 320])],
    [const("starts", [0, 0]), const("ends", [1, 1]), const("axes", [2, 3]),
     const("threshold", [0.5]), const("gain", [12.0])],
)
model = helper.make_model(graph, opset_imports=[helper.make_opsetid("", 12)])
model.ir_version = 7
onnx.checker.check_model(model)
onnx.save(model, "src/main/assets/u2netp.onnx")
